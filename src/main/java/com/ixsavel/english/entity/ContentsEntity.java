package com.ixsavel.english.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Client-side wrapper that carries a unit's contents to the preview screen.
 */
public class ContentsEntity implements Serializable {

    private List<ContentEntity> contentEntities;

    public List<ContentEntity> getContentEntities() {
        return contentEntities;
    }

    public void setContentEntities(List<ContentEntity> contentEntities) {
        this.contentEntities = contentEntities;
    }
}
