/*
 * Runs a monster enemy that a ragdoll can latch onto, and which alternates between a harmful and a
 * harmless state while free. While unattached, updateInternal counts down transitionLeftTime and
 * transition() starts a faded switch; render advances the matching AnimationPlayer and settles the
 * ToHarm or ToNoHarm state once the fade ends. Attaching while harmful hurts the ragdoll;
 * otherwise a blade pose starts, and each time it finishes killPose replays it until killTime runs
 * out. That marks the piece killed, spawns a soul and launches the ragdoll through
 * PowerupPiece.fire. A killed piece draws a fading sparkle and recycles itself when
 * sparkleLeftTime drops below zero.
 */
package com.brarotra.bomb.entities.pieces;

import com.brarotra.bomb.entities.PiecePool;
import com.brarotra.bomb.entities.ragdolls.Piece;
import com.brarotra.bomb.entities.ragdolls.Ragdoll;
import com.brarotra.bomb.entities.ragdolls.RagdollModel;
import com.brarotra.bomb.levels.layout.LayoutItem;
import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.bomb.sounds.SoundManager;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.skinned2d.AnimationPlayer;
import com.brarotra.framework.graphics.skinned2d.SkinnedModel2D;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.math.Vector2;
import com.brarotra.ndk.graphics.Sprite2D;
import com.brarotra.ndk.graphics.TextureManager;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

public class MonsterPiece extends AttachablePiece
{
	private enum State
	{
		Harm,
		NoHarm,
		ToHarm,
		ToNoHarm
	}
	
	public static final float radius = GraphicsManager.screenWidth(0.06f);
	/**
	 * Squared reach for hitTest, so the check needs no square root; it is radius plus 1.5 ragdoll
	 * body widths.
	 */
	private static final float hitTestDistanceSquare;
	private static final float transitionMaxTime = 2f;
	private static final float offsetX = -GraphicsManager.screenWidth(0.08f);
	/**
	 * One skinned model is shared by every instance, so each render and each transition sets its
	 * origin to this piece's position before using it.
	 */
	private static final SkinnedModel2D model;
	
	/**
	 * Sparkle tint; render scales these channels and the alpha by sparkleLeftTime, so the sparkle
	 * fades to black and to transparent together.
	 */
	private static final float sparkleRed = 196f / 255;
	private static final float sparkleGreen = 3f / 255;
	private static final float sparkleBlue = 3f / 255;
	
	
	static
	{
		float distance = radius + 1.5f * RagdollManipulator.ragdollBodyWidth;
		hitTestDistanceSquare = distance * distance;
		// The scale makes the atlas width of the monster head texture span the monster's diameter,
		// 2 * radius.
		model = SkinnedModel2D.loadFromXml(R.xml.monster, 2 * radius / TextureManager.getInstance().getTexture(R.array.altas1_monster_head).getAltasWidth());
	}
	
	private Sprite2D sparkle = new Sprite2D();
	private AnimationPlayer noHarm;
	private AnimationPlayer harm;
	private State state;
	private float transitionLeftTime;
	private RagdollModel.DeltaPose pose;
	/**
	 * Remaining pose completions before the kill; with the 3 set by initiate it goes 3, 2, 1, 0,
	 * so the kill comes on the third completion.
	 */
	private int killTime;
	private boolean isKilled;
	
	private float sparkleLeftTime;
	
	public MonsterPiece(int typeId)
	{
		super(typeId);
		noHarm = model.createAnimationPlayer("noharm");
		noHarm.setLoop(true);
		harm = model.createAnimationPlayer("harm");
		harm.setLoop(true);
		sparkle.setTexId(R.array.altas4_sparkle);
		setSize(radius * 2, radius * 2);
	}
	
	@Override
	public boolean hitTest(float x, float y)
	{
		// Not grabbable while noAttachTime is still positive or after the kill.
		return noAttachTime <= 0 && !isKilled && MathUtils.lengthSquare(x - position.X, y - position.Y) < hitTestDistanceSquare;
	}
	
	@Override
	public boolean couldAutoFlying()
	{
		// Transitional states count as not harmful here, so only a settled Harm blocks auto
		// flying.
		return !state.equals(State.Harm);
	}
	
	@Override
	public boolean isHarm()
	{
		return state.equals(State.Harm);
	}

	@Override
	public boolean couldAttach(float x, float y, Vector2 position)
	{
		return true;
	}

	@Override
	public void attach(Ragdoll ragdoll)
	{
		super.attach(ragdoll);
		// The state is read at the moment of attaching: in Harm the ragdoll is hurt and no pose
		// starts, so pose stays null and updateInternal never counts down killTime.
		if (state.equals(State.Harm))
			RagdollManipulator.instance.hurt(0.8f, 2);
		else
			pose = this.ragdoll.bladePose(position.X + offsetX, position.Y, 0);
	}
	
	@Override
	public void detach()
	{
		super.detach();
		// Clearing the pose stops the kill countdown in updateInternal.
		pose = null;
	}
	
	@Override
	public void fire(float scaleX, float scaleY)
	{
		Piece foot = ragdoll.getFoot();
		fireRagdoll(fireSpeedX * scaleX, fireSpeedY * scaleY, rollSpeed * scaleX);
		dust(foot, scaleX, scaleY);
	}
	
	
	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		sparkle.setPosition(x, y);
	}
	
	@Override
	public void setSize(float width, float height)
	{
		sparkle.setWidthConstrainProportion(2 * width);
		super.setSize(width, height);
	}
	
	@Override
	protected void updateInternal(float timeDelta)
	{
		super.updateInternal(timeDelta);
		if (isKilled)
		{
			sparkleLeftTime -= timeDelta;
			if (sparkleLeftTime < 0)
			{
				// Return so nothing else runs on a piece that has just been recycled.
				recycle();
				return;
			}
		}
		
		if (ragdoll != null)
		{
			// update returning false means the pose has finished; each finish replays it, and the
			// one that brings killTime to 0 triggers the kill.
			if (pose != null && !pose.update(timeDelta))
			{
				killPose();
				if (killTime <= 0)
				{	
					isKilled = true;
					((SoulPiece)PiecePool.instance.getPiece(LayoutItem.Type.Soul)).initiate(ragdoll.getBodyX(), ragdoll.getBodyY());
					PowerupPiece.fire(ragdoll);
				}
			}
		}
		
		else
		{
			// The Harm/NoHarm cycle only runs while free. initiate seeds a random start between 0
			// and transitionMaxTime so monsters do not all switch together, and after that each
			// switch waits the full 2 seconds.
			transitionLeftTime -= timeDelta;
			if (transitionLeftTime <= 0)
			{
				transitionLeftTime = transitionMaxTime;
				transition();
			}
		}
	}
	
	private void killPose()
	{
		// Replays the pose, counts one kill step and plays the kill sound.
		pose.play();
		killTime--;
		SoundManager.instance.kill1();
	}
	
	@Override
	public void render(GL10 gl, float timeDelta)
	{
		if (isKilled)
		{
			sparkle.setColor(sparkleRed * sparkleLeftTime, sparkleGreen * sparkleLeftTime, sparkleBlue * sparkleLeftTime, sparkleLeftTime);
			sparkle.render(timeDelta);
		}
		else
		{
			model.setOri(position.X, position.Y, 0, false);
			if (ragdoll == null)
			{
				switch (state)
				{
				// Falls through on purpose: once the harm fade has finished the state becomes
				// Harm, and in both cases the harm player keeps advancing.
				case ToHarm:
					if (harm.isFadingFinished())
						state = State.Harm;
				case Harm:
					harm.update(timeDelta);
					break;
				case ToNoHarm:
					if (noHarm.isFadingFinished())
						state = State.NoHarm;
				case NoHarm:
					noHarm.update(timeDelta);
					break;
				}
			}
			else
			{
				// While attached only playCurrent is called, not update, so the animation time
				// does not advance here.
				switch (state)
				{
				case ToHarm:
				case Harm:
					harm.playCurrent();
					break;
				case ToNoHarm:
				case NoHarm:
					noHarm.playCurrent();
					break;
				}
			}
			
			if (state.equals(State.Harm))
				model.setColor(1, 1, 1);
			else
				model.setColor(0.5f, 1, 1);
			model.render(timeDelta);
		}
	}
	
	private void transition()
	{
		// Only the settled states switch; a call while still in ToHarm or ToNoHarm changes
		// nothing.
		switch (state)
		{
		case NoHarm:
			toHarm();
			break;
		case Harm:
			toNoHarm();
			break;
		}
	}
	
	private void toNoHarm()
	{
		state = State.ToNoHarm;
		// Sets the shared model's origin and applies the outgoing harm animation before the
		// no-harm animation starts with fadePlay; toHarm passes 1.5 where this passes 1.
		model.setOri(position.X, position.Y, 0, false);
		harm.playCurrent();
		noHarm.fadePlay(position.X, position.Y, 0, 1);
	}
	
	private void toHarm()
	{
		state = State.ToHarm;
		model.setOri(position.X, position.Y, 0, false);
		noHarm.playCurrent();
		harm.fadePlay(position.X, position.Y, 0, 1.5f);
	}
	
	public void initiate(float x, float y)
	{
		super.initiate();
		isKilled = false;
		killTime = 3;
		transitionLeftTime = MathUtils.random(0, transitionMaxTime);
		state = State.NoHarm;
		// Starts the no-harm loop so a reused piece always begins harmless.
		noHarm.play();
		
		// The sparkle lasts 0.6 seconds after the kill; with 0.3 left, the red channel is 196/255
		// * 0.3, about 0.23, and alpha is 0.3.
		sparkleLeftTime = 0.6f;
		
		setPosition(x, y);
		// topBound is the center y minus radius.
		topBound = y - radius;
	}
}
