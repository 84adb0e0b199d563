/*
 * Shows a one-item popup whose single delete entry, when tapped, reports index 0 to the registered
 * listener and closes the popup. The library builds the content through onCreateContentView, which
 * wires that entry to this class's onClick.
 */
package com.ixsavel.english.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixsavel.english.R;

import razerdp.basepopup.BasePopupWindow;

public class PopupDelete extends BasePopupWindow implements View.OnClickListener{
    private Context context;
    private TextView tv_del;
    private OnItemSelectedListener listener ;

    /**
     * Must be set before the entry is tapped, because onClick calls the listener without a null
     * check.
     */
    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public PopupDelete(Context context) {
        super(context);
        this.context = context;
        // Only this popup clears its background to transparent; the two type popups keep the
        // library default.
        this.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.popup_delete);
        tv_del = view.findViewById(R.id.tv_del);
        tv_del.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //下拉框选中
            case R.id.tv_del:
                listener.onItemSelected(0);
                dismiss();
                break;
        }
    }
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
