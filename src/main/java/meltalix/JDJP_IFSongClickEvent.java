package meltalix;

/**
 * Receives the clicked entry together with the index of the table it was clicked in.
 */
public interface JDJP_IFSongClickEvent {
    public void songClicked(JDJP_DCMusiclib musicLib, int index);
}
