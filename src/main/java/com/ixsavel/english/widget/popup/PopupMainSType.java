/*
 * Shows a five-entry homework filter popup and reports the chosen entry as an index from 0 to 4.
 * onCreateContentView inflates the layout, keeps the five text views in fields and routes their
 * taps to onClick, which therefore relies on it having run first. Each tap recolours all five
 * entries so that only the chosen one uses the main colour, then notifies the listener and
 * dismisses the popup.
 */
package com.ixsavel.english.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixsavel.english.R;

import razerdp.basepopup.BasePopupWindow;

public class PopupMainSType extends BasePopupWindow implements View.OnClickListener{
    private Context context;
    /**
     * Filled in by onCreateContentView; onClick reads all five, so none may be null when a tap
     * arrives.
     */
    private TextView tv_my_homework, tv_not_finish, tv_not_correct, tv_complete, tv_finish;
    private OnItemSelectedListener listener ;

    /**
     * The listener is called on every tap without a null check, so it has to be registered before
     * the popup can be clicked.
     */
    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public PopupMainSType(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.popup_main_type_s);
        tv_my_homework = view.findViewById(R.id.tv_my_homework);
        tv_not_finish = view.findViewById(R.id.tv_not_finish);
        tv_not_correct = view.findViewById(R.id.tv_not_correct);
        tv_complete = view.findViewById(R.id.tv_complete);
        tv_finish = view.findViewById(R.id.tv_finish);
        // All five entries share this class as click handler, and onClick tells them apart by view
        // id.
        tv_my_homework.setOnClickListener(this);
        tv_not_finish.setOnClickListener(this);
        tv_not_correct.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The indexes follow the order of the entries: tv_my_homework 0, tv_not_finish 1,
        // tv_not_correct 2, tv_complete 3, tv_finish 4; a view with any other id matches no case
        // and nothing happens.
        switch (view.getId()) {
            case R.id.tv_my_homework:
                // Every branch sets all five colours, not just the new choice, so the previous
                // highlight is cleared; the colours live on the views and remain until the next
                // tap changes them.
                tv_my_homework.setTextColor(context.getResources().getColor(R.color.text_color_main));
                tv_not_finish.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_not_correct.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_complete.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_finish.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                // The listener hears of the choice before dismiss runs, so it sees the selection
                // while the popup is still showing.
                listener.onItemSelected(0);
                dismiss();
                break;
            case R.id.tv_not_finish:
                tv_my_homework.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_not_finish.setTextColor(context.getResources().getColor(R.color.text_color_main));
                tv_not_correct.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_complete.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_finish.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                listener.onItemSelected(1);
                dismiss();
                break;
            case R.id.tv_not_correct:
                tv_my_homework.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_not_finish.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_not_correct.setTextColor(context.getResources().getColor(R.color.text_color_main));
                tv_complete.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_finish.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                listener.onItemSelected(2);
                dismiss();
                break;
            case R.id.tv_complete:
                tv_my_homework.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_not_finish.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_not_correct.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_complete.setTextColor(context.getResources().getColor(R.color.text_color_main));
                tv_finish.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                listener.onItemSelected(3);
                dismiss();
                break;
            case R.id.tv_finish:
                tv_my_homework.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_not_finish.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_not_correct.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_complete.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_finish.setTextColor(context.getResources().getColor(R.color.text_color_main));
                listener.onItemSelected(4);
                dismiss();
                break;
        }
    }

    /**
     * Receives the index of the chosen entry; from this popup it is always between 0 and 4.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
