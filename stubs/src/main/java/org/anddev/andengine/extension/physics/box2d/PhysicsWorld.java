// Stand-in for AndEngine's Box2D extension PhysicsWorld: steps a real gdx-box2d World.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.World;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {

	protected final World mWorld;
	protected int mVelocityIterations = 8, mPositionIterations = 8;

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
		Box2D.init();
		mWorld = new World(pGravity, pAllowSleep);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		// Steps the world only; AndEngine's PhysicsWorld then also updates its physics connectors.
		mWorld.step(pSecondsElapsed, mVelocityIterations, mPositionIterations);
	}

	public Body createBody(BodyDef pBodyDef) { return mWorld.createBody(pBodyDef); }
}
