/*
 * Registers a model pool for each of fourteen named regions in HappiesAssets.gameAtlas, all scaled
 * by WorldScaleHelper.getMetersPerPixel. Five names use the overload that also takes 1 and 10, and
 * the rest use the shorter form. gameAtlas is read directly, not through getGameAtlas, so
 * useNormalAlpha does not affect these pools. init needs Artemis injection to have filled
 * spawnManager and loadAssets to have filled gameAtlas first.
 */
package com.meldelin.happiesnimm2;

import com.artemis.annotations.Wire;

import unnamed.Initializable;
import unnamed.ModelPoolManager;
import unnamed.WorldScaleHelper;

public class HappiesSpawnSetup implements Initializable {

    @Wire
    private ModelPoolManager spawnManager;

    @Override
    public void init() {
        spawnManager.registerPool(HappiesAssets.gameAtlas, "bocian", WorldScaleHelper.getMetersPerPixel(), false);
        spawnManager.registerPool(HappiesAssets.gameAtlas, "kaczka", WorldScaleHelper.getMetersPerPixel(), false);
        spawnManager.registerPool(HappiesAssets.gameAtlas, "kret", WorldScaleHelper.getMetersPerPixel(), false);
        spawnManager.registerPool(HappiesAssets.gameAtlas, "krolik", WorldScaleHelper.getMetersPerPixel(), false);
        // Uses the longer overload with 1 and 10, as do kwiatek3, latawiec, osa and biedronka
        // below.
        spawnManager.registerPool(1, 10, HappiesAssets.gameAtlas, "kwiatek2", WorldScaleHelper.getMetersPerPixel(), false);
        spawnManager.registerPool(1, 10, HappiesAssets.gameAtlas, "kwiatek3", WorldScaleHelper.getMetersPerPixel(), false);
        spawnManager.registerPool(1, 10, HappiesAssets.gameAtlas, "latawiec", WorldScaleHelper.getMetersPerPixel(), false);
        spawnManager.registerPool(HappiesAssets.gameAtlas, "lis", WorldScaleHelper.getMetersPerPixel(), false);
        spawnManager.registerPool(HappiesAssets.gameAtlas, "mrowka", WorldScaleHelper.getMetersPerPixel(), false);
        spawnManager.registerPool(1, 10, HappiesAssets.gameAtlas, "osa", WorldScaleHelper.getMetersPerPixel(), false);
        spawnManager.registerPool(HappiesAssets.gameAtlas, "slimak", WorldScaleHelper.getMetersPerPixel(), false);
        spawnManager.registerPool(HappiesAssets.gameAtlas, "sowa", WorldScaleHelper.getMetersPerPixel(), false);
        spawnManager.registerPool(HappiesAssets.gameAtlas, "zaba", WorldScaleHelper.getMetersPerPixel(), false);
        spawnManager.registerPool(1, 10, HappiesAssets.gameAtlas, "biedronka", WorldScaleHelper.getMetersPerPixel(), false);
    }
}
