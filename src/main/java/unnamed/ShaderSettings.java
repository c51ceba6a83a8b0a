package unnamed;

/**
 * Where the post-processing effects look for their shader files.
 */
public class ShaderSettings {
    public static String basePath = "";
}
