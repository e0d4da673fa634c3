/*
 * Holds a title, content and image string for one note. LitePalSupport gives it save and delete.
 * id has only a getter, so it is filled by LitePal rather than by callers.
 */
package com.torravia.camera.photo.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/** A note: stored by LitePal, passed to LogActivity as a Serializable extra. */
public class LogModel extends LitePalSupport implements Serializable {
    private long id;
    private String title;
    private String content;
    private String img;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
