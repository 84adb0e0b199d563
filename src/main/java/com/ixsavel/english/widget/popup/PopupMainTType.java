/*
 * Shows a three-entry homework filter popup built the same way as the five-entry one. The layout
 * is inflated in onCreateContentView, and each tap recolours the entries so only the chosen one
 * uses the main colour, then reports an index to the listener and dismisses.
 */
package com.ixsavel.english.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixsavel.english.R;

import razerdp.basepopup.BasePopupWindow;

public class PopupMainTType extends BasePopupWindow implements View.OnClickListener{
    private Context context;
    private TextView tv_my_homework, tv_processing, tv_over;
    private OnItemSelectedListener listener ;

    /**
     * Needed before any tap, since onClick calls the listener without checking for null.
     */
    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public PopupMainTType(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateContentView() {
        // Runs before any tap can arrive; onClick uses the three fields assigned here.
        View view = createPopupById(R.layout.popup_main_type_t);
        tv_my_homework = view.findViewById(R.id.tv_my_homework);
        tv_processing = view.findViewById(R.id.tv_processing);
        tv_over = view.findViewById(R.id.tv_over);
        tv_my_homework.setOnClickListener(this);
        tv_processing.setOnClickListener(this);
        tv_over.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The indexes sent are 0, 2 and 3, not 0, 1 and 2: tv_processing reports 2 and tv_over 3,
        // so index 1 never comes from this popup and code reading these values must not assume
        // they are consecutive.
        switch (view.getId()) {
            case R.id.tv_my_homework:
                tv_my_homework.setTextColor(context.getResources().getColor(R.color.text_color_main));
                tv_processing.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_over.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                listener.onItemSelected(0);
                dismiss();
                break;
            case R.id.tv_processing:
                tv_my_homework.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_processing.setTextColor(context.getResources().getColor(R.color.text_color_main));
                tv_over.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                listener.onItemSelected(2);
                dismiss();
                break;
            case R.id.tv_over:
                tv_my_homework.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_processing.setTextColor(context.getResources().getColor(R.color.text_color_sure));
                tv_over.setTextColor(context.getResources().getColor(R.color.text_color_main));
                listener.onItemSelected(3);
                dismiss();
                break;
        }
    }

    /**
     * Receives 0, 2 or 3 from this popup.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
