/*
 * Storage metadata (download link, content type, name, path, size and two timestamps) assembled
 * through the nested Builder, whose setters write straight into one FileMetadata created when the
 * Builder is constructed.
 */
package pl.mk5.gdx.fireapp.storage;

public class FileMetadata
{
    private DownloadUrl downloadUrl;
    private String contentType;
    private String name;
    private String path;
    private long size;
    private long creationTime;
    private long updateTime;

    public static class Builder
    {
        /**
         * The single instance being filled; build returns this same object, so setters called
         * after build still change it and repeated build calls return the same instance.
         */
        private FileMetadata metadata;

        public Builder()
        {
            metadata = new FileMetadata();
        }

        public Builder setDownloadUrl(DownloadUrl downloadUrl)
        {
            metadata.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setContentType(String contentType)
        {
            metadata.contentType = contentType;
            return this;
        }

        public Builder setName(String name)
        {
            metadata.name = name;
            return this;
        }

        public Builder setPath(String path)
        {
            metadata.path = path;
            return this;
        }

        public Builder setSize(long size)
        {
            metadata.size = size;
            return this;
        }

        public Builder setUpdateTime(long updateTime)
        {
            metadata.updateTime = updateTime;
            return this;
        }

        public Builder setCreationTime(long creationTime)
        {
            metadata.creationTime = creationTime;
            return this;
        }

        /**
         * Fields never set keep Java defaults: null for the strings and the download link, 0 for
         * size and both times.
         */
        public FileMetadata build()
        {
            return metadata;
        }
    }
}
