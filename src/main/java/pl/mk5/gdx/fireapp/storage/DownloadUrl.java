/*
 * Public handle for a file's download link, constructed from a trigger that accepts a String
 * consumer.
 */
package pl.mk5.gdx.fireapp.storage;

import pl.mk5.gdx.fireapp.functional.Consumer;

public class DownloadUrl
{

    public DownloadUrl(Consumer<Consumer<String>> callbackTrigger)
    {
    }

}
