package br.com.velrerix.models.player;

/** A radio station that the {@link RadioPlayer} plays. */
public interface Radio {
    String getImage();

    String getResource();

    String getTitle();

    String getToken();
}
