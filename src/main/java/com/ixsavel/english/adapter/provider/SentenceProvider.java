/*
 * Binds content rows of view type 2 by filling the row's nested RecyclerView with the entity's
 * items through a ContentSubSentenceAdapter built from the stored context.
 */
package com.ixsavel.english.adapter.provider;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavel.english.R;
import com.ixsavel.english.adapter.ContentSubSentenceAdapter;
import com.ixsavel.english.entity.ContentEntity;

import org.jetbrains.annotations.NotNull;

public class SentenceProvider extends BaseItemProvider<ContentEntity> {

    /**
     * Context handed to each nested adapter that convert creates.
     */
    private Context context;

    public SentenceProvider(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType() {
        // The owning multi-type adapter routes rows of item type 2 here; ParagraphProvider uses 3
        // and DialogueProvider 4, so each value must stay unique within one adapter.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_content_sentence;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull final ContentEntity item) {
        RecyclerView listData = helper.getView(R.id.list_data);
        // Each bound row gets its own sub-adapter, so rows shown together keep their own items.
        ContentSubSentenceAdapter adapter = new ContentSubSentenceAdapter(context);
        listData.setAdapter(adapter);
        // The items are set after the adapter is attached, so the nested list fills from the
        // entity's own list.
        adapter.setNewInstance(item.getItems());
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, ContentEntity data, int position) {

    }

    @Override
    public boolean onLongClick(@NotNull BaseViewHolder helper, @NotNull View view, ContentEntity data, int position) {
        // Returning true marks the long press as handled, so nothing else reacts to it.
        return true;
    }
}
