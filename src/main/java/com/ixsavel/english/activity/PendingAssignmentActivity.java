/*
 * Shows one pager page per work returned by teachWorkList, each holding a
 * PendingAssignmentFragment, and fills the page in view with the submissions from
 * teachGetWorkStats. The first load happens in onResume while list is still null; later resumes
 * and page changes only refetch the submissions for the selected page. list and fragments are
 * replaced together so an index means the same work in both. When a child screen returns RESULT_OK
 * with code 1004 or 1007, the result is passed on to the caller and the works are loaded again.
 */
package com.ixsavel.english.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixsavel.english.R;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.TeachWaitCheckEntity;
import com.ixsavel.english.entity.TeachWorkEntity;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class PendingAssignmentActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Index i holds the fragment for list.get(i); it is cleared and refilled on each non-empty
     * load.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Null until the first non-empty answer; onResume tests it to choose between a full load and a
     * submissions refresh.
     */
    private List<TeachWorkEntity> list;

    @Override
    protected int getContentView() {
        return R.layout.activity_pending_assignment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Without loaded works the page change is ignored; otherwise the submissions of
                // the selected work go to its fragment.
                if (list != null && list.size() > 0) {
                    int workid = list.get(position).getWorkid();
                    ApiManager.getInstance().teachGetWorkStats(workid, new ResultCallback<List<TeachWaitCheckEntity.SubmitsBean>>() {
                        @Override
                        public void onSuccess(List<TeachWaitCheckEntity.SubmitsBean> submitsBeans) {
                            ((PendingAssignmentFragment) fragments.get(position)).setStuList(submitsBeans);
                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void refreshData() {
        // Page 1 with a page size of Integer.MAX_VALUE asks for every work in one request.
        ApiManager.getInstance().teachWorkList(1, Integer.MAX_VALUE, 0, 0, new ResultCallback<List<TeachWorkEntity>>() {
            @Override
            public void onSuccess(List<TeachWorkEntity> entityList) {
                if (isFinishing()) {
                    return;
                }
                // An empty answer changes nothing. The pager keeps its earlier pages, or stays
                // empty with list null so the next onResume asks again.
                if (entityList.size() > 0) {
                    PendingAssignmentActivity.this.list = entityList;
                    fragments.clear();
                    for (int i = 0; i < entityList.size(); i++) {
                        TeachWorkEntity entity = entityList.get(i);
                        fragments.add(PendingAssignmentFragment.newInstance(entity));
                    }

                    // Only the visible fragment is moved to RESUMED. The others stop at STARTED.
                    // On a reload the old adapter removes its fragments, so these new ones are
                    // added and get their views.
                    FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

                        @Override
                        public Fragment getItem(int position) {
                            return fragments.get(position);
                        }

                        @Override
                        public int getCount() {
                            return fragments.size();
                        }

                        @Override
                        public CharSequence getPageTitle(int position) {
                            // Titles count from 1: position 0 is titled 1.
                            return Integer.toString(position + 1);
                        }
                    };
                    viewpager.setAdapter(adapter);
                    // The limit lets the pager create every page and keep it, rather than dropping
                    // pages away from the current one.
                    viewpager.setOffscreenPageLimit(Integer.MAX_VALUE);

                    // Page 0 is filled here directly; the page listener covers later page changes.
                    ApiManager.getInstance().teachGetWorkStats(entityList.get(0).getWorkid(), new ResultCallback<List<TeachWaitCheckEntity.SubmitsBean>>() {
                        @Override
                        public void onSuccess(List<TeachWaitCheckEntity.SubmitsBean> submitsBeans) {
                            ((PendingAssignmentFragment) fragments.get(0)).setStuList(submitsBeans);
                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    });
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed load shows the message from the callback as a toast.
                toast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1004:
                case 1007:
                    // Setting RESULT_OK here makes MainTActivity, which opens this screen with
                    // code 1004, reload its list too.
                    setResult(RESULT_OK);
                    refreshData();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows initView, so the first load starts here.
        if (list != null && list.size() > 0) {
            // The page asked for, which the answer fills even when another page is shown by then.
            int position = viewpager.getCurrentItem();
            int workid = list.get(position).getWorkid();
            ApiManager.getInstance().teachGetWorkStats(workid, new ResultCallback<List<TeachWaitCheckEntity.SubmitsBean>>() {
                @Override
                public void onSuccess(List<TeachWaitCheckEntity.SubmitsBean> submitsBeans) {
                    ((PendingAssignmentFragment) fragments.get(position)).setStuList(submitsBeans);
                }

                @Override
                public void onFail(String msg) {

                }
            });
        } else {
            refreshData();
        }
    }
}
