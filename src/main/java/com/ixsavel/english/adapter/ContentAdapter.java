package com.ixsavel.english.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.ixsavel.english.adapter.provider.DialogueProvider;
import com.ixsavel.english.adapter.provider.ParagraphProvider;
import com.ixsavel.english.adapter.provider.SentenceProvider;
import com.ixsavel.english.adapter.provider.WordProvider;
import com.ixsavel.english.entity.ContentEntity;

import java.util.List;

/**
 * A unit's contents, one block per content type: words (1), sentences (2), paragraphs (3) and
 * dialogues (4).
 */
public class ContentAdapter extends BaseProviderMultiAdapter<ContentEntity> {

    public ContentAdapter(Context context) {
        super(null);
        addItemProvider(new WordProvider(context));
        addItemProvider(new SentenceProvider(context));
        addItemProvider(new ParagraphProvider(context));
        addItemProvider(new DialogueProvider(context));
    }

    @Override
    protected int getItemType(List<? extends ContentEntity> data, int position) {
        return data.get(position).getType();
    }
}
