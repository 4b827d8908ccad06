package com.sytera.bikemaniafree.engine;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class BPhysicsWorld extends PhysicsWorld
{

	public BPhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep)
	{
		super(pGravity, pAllowSleep);
	}
	
	@Override
	public void onUpdate(final float pSecondsElapsed)
	{
		// Fixed time step, independent of the elapsed time
		// The simulation runs faster or slower than real time whenever frames are not exactly
		// 1/60 s apart.
		this.mWorld.step(1.0f/60.0f, this.mVelocityIterations, this.mPositionIterations);
	}
}
