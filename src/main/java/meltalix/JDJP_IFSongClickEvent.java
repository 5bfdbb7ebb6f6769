package meltalix;

/**
 * Receives the clicked entry together with the current playlist length.
 */
public interface JDJP_IFSongClickEvent {
    public void songClicked(JDJP_DCMusiclib musicLib, int PlayListLength);
}
