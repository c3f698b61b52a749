/*
 * Holds two strings, camera and album, which are public and also have accessors.
 */
package com.belroria.unixue.entity;

public class DialogHeaderEntity extends BaseEntity {
    public String camera;
    public String album;

    /**
     * The no-arg constructor leaves both fields null until they are set.
     */
    public DialogHeaderEntity() {
    }

    public DialogHeaderEntity(String camera, String album) {
        this.camera = camera;
        this.album = album;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }
}
