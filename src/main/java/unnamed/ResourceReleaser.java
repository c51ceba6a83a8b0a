package unnamed;

/**
 * Klasa odpowiedzialna za zwalniane zasobow
 *
 */
public class ResourceReleaser {

    /**
     * Only stops the music. Nothing else is released here.
     */
    public static void releaseResources(){
        MusicManager.stopMusic();
    }

}
