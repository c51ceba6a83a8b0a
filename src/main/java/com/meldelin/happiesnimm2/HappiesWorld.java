/*
 * Holds the World and the Artemis ComponentMappers for this game's fifteen component types, in
 * addition to whatever ComponentMappers2 provides. injectInto must be called before any mapper is
 * read: it lets the superclass inject first, then stores the world and fetches each mapper with
 * world.getMapper. dispose undoes this. It calls the superclass, then nulls the world and all
 * fifteen mappers, so any use before a fresh injectInto throws NullPointerException.
 */
package com.meldelin.happiesnimm2;

import com.artemis.ComponentMapper;
import com.artemis.World;
import com.meldelin.happiesnimm2.components.BgComponent;
import com.meldelin.happiesnimm2.components.CloudComponent;
import com.meldelin.happiesnimm2.components.CoinComponent;
import com.meldelin.happiesnimm2.components.FlyingBodyComponent;
import com.meldelin.happiesnimm2.components.HudBoardComponent;
import com.meldelin.happiesnimm2.components.HudComponent;
import com.meldelin.happiesnimm2.components.JellyFollowerComponent;
import com.meldelin.happiesnimm2.components.MapElementComponent;
import com.meldelin.happiesnimm2.components.NpcComponent;
import com.meldelin.happiesnimm2.components.OrbitMovementComponent;
import com.meldelin.happiesnimm2.components.OrbitOrientationComponent;
import com.meldelin.happiesnimm2.components.PlanetComponent;
import com.meldelin.happiesnimm2.components.PlanetGravityComponent;
import com.meldelin.happiesnimm2.components.PlayerComponent;
import com.meldelin.happiesnimm2.components.ThrusterComponent;

import unnamed.ComponentMappers2;

public class HappiesWorld extends ComponentMappers2 {

    public ComponentMapper<PlanetComponent> planetMapper;
    public ComponentMapper<PlayerComponent> playerMapper;
    public ComponentMapper<FlyingBodyComponent> flyingBodyMapper;
    public ComponentMapper<ThrusterComponent> thrusterMapper;
    public ComponentMapper<OrbitOrientationComponent> orbitOrientationMapper;
    public ComponentMapper<PlanetGravityComponent> planetGravityMapper;
    public ComponentMapper<MapElementComponent> mapElementMapper;
    public ComponentMapper<BgComponent> bgMapper;
    public ComponentMapper<CloudComponent> cloudMapper;
    public ComponentMapper<CoinComponent> coinMapper;
    public ComponentMapper<JellyFollowerComponent> jellyFollowerMapper;
    public ComponentMapper<HudBoardComponent> hudBoardMapper;
    public ComponentMapper<OrbitMovementComponent> orbitMovementMapper;
    public ComponentMapper<NpcComponent> npcMapper;
    public ComponentMapper<HudComponent> hudMapper;
    /**
     * The World passed to injectInto, kept for code that holds this object; it is null after
     * dispose.
     */
    public World world;

    /**
     * Calling this again with another World replaces every field, because each one is simply
     * reassigned. The mappers then read components from the new world only.
     */
    @Override
    public void injectInto(World world) {
        super.injectInto(world);
        this.world = world;
        // Each world.getMapper call returns the mapper bound to this World, so the fields are
        // valid only for entities of this world.
        planetMapper = world.getMapper(PlanetComponent.class);
        playerMapper = world.getMapper(PlayerComponent.class);
        flyingBodyMapper = world.getMapper(FlyingBodyComponent.class);
        thrusterMapper = world.getMapper(ThrusterComponent.class);
        orbitOrientationMapper = world.getMapper(OrbitOrientationComponent.class);
        planetGravityMapper = world.getMapper(PlanetGravityComponent.class);
        mapElementMapper = world.getMapper(MapElementComponent.class);
        bgMapper = world.getMapper(BgComponent.class);
        cloudMapper = world.getMapper(CloudComponent.class);
        coinMapper = world.getMapper(CoinComponent.class);
        jellyFollowerMapper = world.getMapper(JellyFollowerComponent.class);
        hudBoardMapper = world.getMapper(HudBoardComponent.class);
        orbitMovementMapper = world.getMapper(OrbitMovementComponent.class);
        npcMapper = world.getMapper(NpcComponent.class);
        hudMapper = world.getMapper(HudComponent.class);
    }

    /**
     * Mirrors injectInto, with the superclass first and then this class's references.
     */
    @Override
    public void dispose() {
        super.dispose();
        // Dropping the World reference too means a disposed object no longer holds on to that
        // World.
        world = null;
        planetMapper = null;
        playerMapper = null;
        flyingBodyMapper = null;
        thrusterMapper = null;
        orbitOrientationMapper = null;
        planetGravityMapper = null;
        mapElementMapper = null;
        bgMapper = null;
        cloudMapper = null;
        coinMapper = null;
        jellyFollowerMapper = null;
        hudBoardMapper = null;
        orbitMovementMapper = null;
        npcMapper = null;
        hudMapper = null;
    }
}
