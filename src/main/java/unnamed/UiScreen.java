/*
 * Screens shown through a GeneralUI, whole or by page, that expose a Batch and a MapUiOverlay
 * stage.
 */
package unnamed;

import com.meldelin.nimm2.megaapp.ui.GeneralUI;

public interface UiScreen {

    public void show(GeneralUI generalUI);

    public void showPage(GeneralUI generalUI, int pageNum);

    public com.badlogic.gdx.graphics.g2d.Batch getAtlas();

    MapUiOverlay getStage();
}
