/*
 * Pairs a ModuleIdent with an index and a priority. All three are set in the constructor and only
 * read through getters.
 */
package unnamed;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

/**
 * Representation of module.
 */
public class ModuleRecord {

    private final int index;
    private ModuleIdent module;

    /**
     * The -1 default is always overwritten by the constructor.
     */
    private int priority = -1;

    public ModuleRecord(ModuleIdent module, int index, int priority) {
        this.module = module;
        this.index = index;
        this.priority = priority;
    }



    public ModuleIdent getModule() {
        return module;
    }


    public int getPriority() {
        return priority;
    }

    public int getIndex() {
        return index;
    }
}
