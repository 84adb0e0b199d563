/*
 * Lets a student open each part of a reading task and submits all collected answers once no part
 * is still pending. Content types 1 to 4 map to the word, sentence, paragraph and dialogue
 * buttons. initView shows the buttons the task includes and marks a part pending when it has no
 * cached answers and the work is unsubmitted. Tapping a button fetches that type's content and
 * opens its screen. onActivityResult caches the returned items under a name and work id, clears
 * the pending flag and calls stuSubmitReadWork. That method sends the submission only when all
 * four flags are false.
 */
package com.ixsavel.english.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixsavel.english.R;
import com.ixsavel.english.common.AppConfig;
import com.ixsavel.english.common.AppKeyManager;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.ContentEntity;
import com.ixsavel.english.entity.RequestStuSubmitReadWorkEntity;
import com.ixsavel.english.entity.StuWorkDetailEntity;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ReadTaskSelectActivity extends BaseActivity {

    @BindView(R.id.iv_word)
    ImageButton iv_word;
    @BindView(R.id.iv_sentence)
    ImageButton iv_sentence;
    @BindView(R.id.iv_paragraph)
    ImageButton iv_paragraph;
    @BindView(R.id.iv_dialogue)
    ImageButton iv_dialogue;

    private StuWorkDetailEntity entity;
    /**
     * True only for a shown part that still lacks answers. It blocks submission until that part's
     * result arrives. It does not stop the button from being tapped.
     */
    private boolean wordEnable;
    private boolean sentenceEnable;
    private boolean paragraphEnable;
    private boolean dialogueEnable;
    /**
     * These are the word part's answers. They are loaded from the cache, replaced by a returned
     * result and merged into the submission.
     */
    public List<RequestStuSubmitReadWorkEntity.ItemsBean> wordLists;
    public List<RequestStuSubmitReadWorkEntity.ItemsBean> sentenceLists;
    public List<RequestStuSubmitReadWorkEntity.ItemsBean> paragraphLists;
    public List<RequestStuSubmitReadWorkEntity.ItemsBean> dialoguesLists;
    /**
     * Set when the task detail already carries submitted work. In that case no part is pending and
     * nothing is sent again.
     */
    private boolean isSubmit;
    private int workId;

    @Override
    protected int getContentView() {
        return R.layout.activity_read_task_select;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        entity = (StuWorkDetailEntity) getIntent().getExtras().getSerializable("entity");
        if (entity.getSubmitwork() != null) {
            isSubmit = true;
        }
        workId = entity.getWorkid();
        // The keys must match the ones used in onActivityResult, or cached answers would not be
        // found on the next visit.
        wordLists = AppConfig.getInstance().getAnswerList("answer_word", workId);
        sentenceLists = AppConfig.getInstance().getAnswerList("answer_sentence", workId);
        paragraphLists = AppConfig.getInstance().getAnswerList("answer_paragraph", workId);
        dialoguesLists = AppConfig.getInstance().getAnswerList("answer_dialogue", workId);

        // Example: with contenttypes [1, 3], only the word and paragraph buttons show. The hidden
        // parts keep false flags, so they never block submission.
        if (entity.getContenttypes().contains(1)) {
            iv_word.setVisibility(View.VISIBLE);
            // The normal drawable marks the part as still to do. The other drawable marks it as
            // done.
            if (wordLists.size() == 0 && !isSubmit) {
                iv_word.setBackgroundResource(R.drawable.ic_word_normal);
                wordEnable = true;
            } else {
                iv_word.setBackgroundResource(R.drawable.ic_word);
            }
        } else {
            iv_word.setVisibility(View.GONE);
        }

        if (entity.getContenttypes().contains(2)) {
            iv_sentence.setVisibility(View.VISIBLE);
            if (sentenceLists.size() == 0 && !isSubmit) {
                iv_sentence.setBackgroundResource(R.drawable.ic_sentence_normal);
                sentenceEnable = true;
            } else {
                iv_sentence.setBackgroundResource(R.drawable.ic_sentence);
            }
        } else {
            iv_sentence.setVisibility(View.GONE);
        }

        if (entity.getContenttypes().contains(3)) {
            iv_paragraph.setVisibility(View.VISIBLE);
            if (paragraphLists.size() == 0 && !isSubmit) {
                iv_paragraph.setBackgroundResource(R.drawable.ic_paragraph_normal);
                paragraphEnable = true;
            } else {
                iv_paragraph.setBackgroundResource(R.drawable.ic_paragraph);
            }
        } else {
            iv_paragraph.setVisibility(View.GONE);
        }

        if (entity.getContenttypes().contains(4)) {
            iv_dialogue.setVisibility(View.VISIBLE);
            if (dialoguesLists.size() == 0 && !isSubmit) {
                iv_dialogue.setBackgroundResource(R.drawable.ic_dialogue_normal);
                dialogueEnable = true;
            } else {
                iv_dialogue.setBackgroundResource(R.drawable.ic_dialogue);
            }
        } else {
            iv_dialogue.setVisibility(View.GONE);
        }
        // Submits at once if every shown part already has cached answers. With isFirst true,
        // success stays silent and the screen stays open.
        if (!isSubmit) {
            stuSubmitReadWork(true);
        }
    }

    @OnClick(R.id.iv_word)
    void jumpWord() {
        // The type argument 1 matches this button. Only the first returned entry is passed on, and
        // an empty result opens nothing.
        ApiManager.getInstance().getContents(entity.getUnitid(), 1, new ResultCallback<List<ContentEntity>>() {
            @Override
            public void onSuccess(List<ContentEntity> contentEntities) {
                if (contentEntities.size() > 0) {
                    ContentEntity enity = contentEntities.get(0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", enity);
                    bundle.putInt("work_id", entity.getWorkid());
                    // The child screen gets the work id and the submitted state along with the
                    // content.
                    bundle.putBoolean("is_submit", isSubmit);
                    // The REQUEST_ codes of the four screens must match the cases in onActivityResult.
                    jumpActivityForResult(AppKeyManager.REQUEST_WORD, ReadTaskWordActivity.class, bundle);
                }
            }

            @Override
            public void onFail(String msg) {
                toast(msg);
            }
        });
    }

    @OnClick(R.id.iv_sentence)
    void jumpSentences() {
        // This follows the same flow as jumpWord, with type 2 and the sentence request code.
        ApiManager.getInstance().getContents(entity.getUnitid(), 2, new ResultCallback<List<ContentEntity>>() {
            @Override
            public void onSuccess(List<ContentEntity> contentEntities) {
                if (contentEntities.size() > 0) {
                    ContentEntity enity = contentEntities.get(0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", enity);
                    bundle.putInt("work_id", entity.getWorkid());
                    bundle.putBoolean("is_submit", isSubmit);
                    jumpActivityForResult(AppKeyManager.REQUEST_SENTENCE, ReadTaskSentencesActivity.class, bundle);
                }
            }

            @Override
            public void onFail(String msg) {
                toast(msg);
            }
        });
    }

    @OnClick(R.id.iv_paragraph)
    void jumpParagraphs() {
        // This follows the same flow with type 3 and the paragraph request code.
        ApiManager.getInstance().getContents(entity.getUnitid(), 3, new ResultCallback<List<ContentEntity>>() {
            @Override
            public void onSuccess(List<ContentEntity> contentEntities) {
                if (contentEntities.size() > 0) {
                    ContentEntity enity = contentEntities.get(0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", enity);
                    bundle.putInt("work_id", entity.getWorkid());
                    bundle.putBoolean("is_submit", isSubmit);
                    jumpActivityForResult(AppKeyManager.REQUEST_PARAGRAPH, ReadTaskParagraphsActivity.class, bundle);
                }
            }

            @Override
            public void onFail(String msg) {
                toast(msg);
            }
        });
    }

    @OnClick(R.id.iv_dialogue)
    void jumpDialogues() {
        // This follows the same flow with type 4 and the dialogue request code.
        ApiManager.getInstance().getContents(entity.getUnitid(), 4, new ResultCallback<List<ContentEntity>>() {
            @Override
            public void onSuccess(List<ContentEntity> contentEntities) {
                if (contentEntities.size() > 0) {
                    ContentEntity enity = contentEntities.get(0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", enity);
                    bundle.putInt("work_id", entity.getWorkid());
                    bundle.putBoolean("is_submit", isSubmit);
                    jumpActivityForResult(AppKeyManager.REQUEST_DIALOGUE, ReadTaskDialoguesActivity.class, bundle);
                }
            }

            @Override
            public void onFail(String msg) {
                toast(msg);
            }
        });
    }

    /**
     * Only RESULT_OK results count. Each one must carry a serialized
     * RequestStuSubmitReadWorkEntity under "entity". Its items replace that part's answers and are
     * cached, so the part shows as done on later visits.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AppKeyManager.REQUEST_WORD:
                    wordLists = ((RequestStuSubmitReadWorkEntity) data.getSerializableExtra("entity")).getItems();
                    AppConfig.getInstance().setAnswerList(wordLists, "answer_word", workId);
                    iv_word.setBackgroundResource(R.drawable.ic_word);
                    wordEnable = false;
                    break;
                case AppKeyManager.REQUEST_SENTENCE:
                    sentenceLists = ((RequestStuSubmitReadWorkEntity) data.getSerializableExtra("entity")).getItems();
                    AppConfig.getInstance().setAnswerList(sentenceLists, "answer_sentence", workId);
                    iv_sentence.setBackgroundResource(R.drawable.ic_sentence);
                    sentenceEnable = false;
                    break;
                case AppKeyManager.REQUEST_PARAGRAPH:
                    paragraphLists = ((RequestStuSubmitReadWorkEntity) data.getSerializableExtra("entity")).getItems();
                    AppConfig.getInstance().setAnswerList(paragraphLists, "answer_paragraph", workId);
                    iv_paragraph.setBackgroundResource(R.drawable.ic_paragraph);
                    paragraphEnable = false;
                    break;
                case AppKeyManager.REQUEST_DIALOGUE:
                    dialoguesLists = ((RequestStuSubmitReadWorkEntity) data.getSerializableExtra("entity")).getItems();
                    AppConfig.getInstance().setAnswerList(dialoguesLists, "answer_dialogue", workId);
                    iv_dialogue.setBackgroundResource(R.drawable.ic_dialogue);
                    dialogueEnable = false;
                    break;
            }
            // With isFirst false, a successful submit shows a toast, returns RESULT_OK to the
            // caller and closes.
            if (!isSubmit) {
                stuSubmitReadWork(false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Merges the items in word, sentence, paragraph, dialogue order. For example, 3 word items
     * plus 2 paragraph items give 5 items for the work id. If any part is still pending, it does
     * nothing.
     */
    private void stuSubmitReadWork(boolean isFirst) {
        if (!wordEnable && !sentenceEnable && !paragraphEnable && !dialogueEnable) {
            RequestStuSubmitReadWorkEntity entity = new RequestStuSubmitReadWorkEntity();
            entity.setWorkid(this.entity.getWorkid());
            entity.setItems(new ArrayList<>());
            if (wordLists.size() > 0) {
                entity.getItems().addAll(wordLists);
            }
            if (sentenceLists.size() > 0) {
                entity.getItems().addAll(sentenceLists);
            }
            if (paragraphLists.size() > 0) {
                entity.getItems().addAll(paragraphLists);
            }
            if (dialoguesLists.size() > 0) {
                entity.getItems().addAll(dialoguesLists);
            }
            ApiManager.getInstance().stuSubmitReadWork(entity, new ResultCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // A submission sent from initView leaves the screen open without a
                            // message.
                            if (!isFirst) {
                                toast("练习提交成功");
                                setResult(RESULT_OK);
                                finish();
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            // The flags stay cleared, so the next completed part's result triggers
                            // another attempt.
                            toast(msg);
                        }
                    }
            );
        }
    }
}
