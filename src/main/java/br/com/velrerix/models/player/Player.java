/*
 * Declares transport controls for one current Audio, duration and progress queries, and
 * registration of Callback listeners that implementations notify of state changes.
 */
package br.com.velrerix.models.player;

/** An audio player: what {@link MusicPlayer} does and MediaPlayerService hands on. */
public interface Player {
    void play();

    boolean pause();

    boolean stop();

    void seekTo(long millisecond);

    int getDuration();

    int getProgress();

    void changeToDisk(Audio audio);

    void prepare(Audio audio);

    void change(Audio audio);

    void releasePlayer();

    boolean isPlaying();

    boolean isPlaying(Audio audio);

    void registerCallback(Callback callback);

    void unregisterCallback(Callback callback);

    Audio getCurrentAudio();

    /**
     * In MusicPlayer, onPrepareStatusChange(false) reports a preparation error, and onStopped also
     * follows completion.
     */
    interface Callback {
        void onPrepareStatusChange(boolean isPrepared);

        void onPaused();

        void onStopped();

        void onStarted(Audio audio);
    }
}
