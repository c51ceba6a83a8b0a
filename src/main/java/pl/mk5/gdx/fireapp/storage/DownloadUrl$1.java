package pl.mk5.gdx.fireapp.storage;

import pl.mk5.gdx.fireapp.functional.Consumer;

/**
 * Callback trigger that hands the stored url string to whatever String consumer it is given.
 */
class DownloadUrl$1 implements Consumer<Consumer<String>>
{
    String url;

    @Override
    public void accept(Consumer<String> consumer)
    {
        consumer.accept(url);
    }
}
