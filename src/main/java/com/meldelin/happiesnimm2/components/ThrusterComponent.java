/*
 * Component wrapping a Box2D body in a SteeringBody; attachBody builds the wrapper and returns
 * this for chaining.
 */
package com.meldelin.happiesnimm2.components;

import com.artemis.Component;
import com.badlogic.gdx.physics.box2d.Body;

import unnamed.SteeringBody;

public class ThrusterComponent extends Component {
    public SteeringBody thruster;

    public ThrusterComponent attachBody(Body body){
        thruster = new SteeringBody(body);
        return this;
    }
}
