/*
 * Builds an eleven-piece ragdoll from a Config and a RagdollModel, then drives it through
 * standing, posed, flying, attached and exploded states. assemblyBody makes one piece per Config
 * entry from the model's images, fixes the body at the origin and places and joins every other
 * piece in the order of the model's physics joint list. Poses switch physics off and let the model
 * move the pieces, and releasePose copies the model pose back before physics resumes. explode cuts
 * the outside limbs one segment per call, then breaks every joint. update and render do nothing
 * while the status is StandTo, and update wraps the ragdoll across the screen's left and right
 * edges unless it is attached to an item.
 */
package com.brarotra.bomb.entities.ragdolls;

import com.talravo.b2Body;
import com.brarotra.bomb.entities.pieces.AttachablePiece;
import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.framework.Skeleton.RenderableEntity;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.Renderable;
import com.brarotra.framework.graphics.skinned2d.PhysicsJointInfo;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.math.Vector2;
import com.brarotra.framework.physics.RevoluteJoint;
import com.brarotra.ndk.graphics.Sprite;
import com.brarotra.ndk.graphics.Sprite2D;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

public class Ragdoll extends RenderableEntity
{
    /**
     * Static, so it is shared by every Ragdoll; each assemblyBody overwrites all eleven slots with
     * copies of its own pieces' sprites, in the same order as pieces.
     */
    public static final Sprite2D[] sprites = new Sprite2D[11];
    public static final int pieceCount = 11;
	/**
	 * Distance the body may pass beyond either screen edge before autoCrossScreen wraps it: 5% of
	 * the screen width.
	 */
	private static final float radius = GraphicsManager.screenWidth(0.05f);
	private static final float screenWidth = GraphicsManager.screenWidth();
	// Joint limits in the model are given in units of pi
	private static final float jointLimitsScalar = 3.1415927f;

	/**
	 * StandTo makes update, render and explodeAll return at once; fire sets Flying and attachTo
	 * sets Attached.
	 */
	public static enum Status {StandTo, Flying, Attached}
	
	/**
	 * Names the model image for each of the eleven pieces, with the scale factors each piece is
	 * built with.
	 */
	public static class Config
	{
	    public PieceInfo head, body;
	    public PieceInfo armInside0, armInside1, legInside0, legInside1;
	    public PieceInfo armOutside0, armOutside1, legOutside0, legOutside1;
	    public PieceInfo blade;
	    
	    public Config(
	            PieceInfo head,
	            PieceInfo body,
	            PieceInfo armInside0, PieceInfo armInside1, PieceInfo legInside0, PieceInfo legInside1, 
	            PieceInfo armOutside0, PieceInfo armOutside1, PieceInfo legOutside0, PieceInfo legOutside1,
	            PieceInfo blade)
	    {
            this.head = head;
            this.body = body;    
            this.armInside0 = armInside0;
            this.armInside1 = armInside1;
            this.legInside0 = legInside0;
            this.legInside1 = legInside1;
            
            this.armOutside0 = armOutside0;
            this.armOutside1 = armOutside1;  
            this.legOutside0 = legOutside0;
            this.legOutside1 = legOutside1; 
            this.blade = blade;
	    }

        /**
         * The name is looked up with getImageByName on the model, and the two scales go to the
         * piece constructor unchanged.
         */
        public static class PieceInfo
        {
            private String name;
            private float physicsWidthScale, physicsHeightScale;

            public PieceInfo(String name, float physicsWidthScale, float physicsHeightScale)
            {
                this.name = name;
                this.physicsWidthScale = physicsWidthScale;
                this.physicsHeightScale = physicsHeightScale;
            }

            public String getName()
            {
                return name;
            }
            public float getPhysicsHeightScale()
            {
                return physicsHeightScale;
            }
            public float getPhysicsWidthScale()
            {
                return physicsWidthScale;
            }
        }
	}
	
	/**
	 * Number of limb segments explode has cut off, from 0 to 4; it is also the count of filled
	 * slots in disabledPieces that render and update walk.
	 */
	private int explodeCount;
	/**
	 * Four slots because explode cuts at most four segments, one per call, before it hands over to
	 * explodeAll.
	 */
	private Piece[] disabledPieces;
	
	private boolean shining;
	private Status status;
	private boolean isBroken;
	private boolean isPosing;
	
	private Piece pieceAttached;
	private AttachablePiece itemAttachedTo;
	
	private RevoluteJoint attachJoint;
	
	private Piece[] pieces;
	/**
	 * The second segment of each inside and outside limb, in the order leg inside, arm inside, leg
	 * outside, arm outside.
	 */
	private Piece[] tipPieces;
	
	// Pieces
	private Arm legInside0, legInside1;
	private Arm armInside0, armInside1;
	private Body body;
	private Head head;
	private Arm legOutside0, legOutside1;
	private Arm armOutside0, armOutside1;
	private Arm blade;
	
	// Joints
	private RevoluteJoint[] joints;
	/**
	 * Kept apart from joints so the explode methods can cut a single outside limb; assemblyBody
	 * fills them by matching node names.
	 */
	private RevoluteJoint outsideArm0Joint, outsideArm1Joint;
	private RevoluteJoint outsideLeg0Joint, outsideLeg1Joint;

	private Vector2 linearVelocity;	
	private float mass;
	private float explodeVelocity;
	
	private RagdollModel ragdollModel;
	private RagdollMotions motions;
	
	private Config config;
	
	/**
	 * setActive(false) must come after assemblyBody, because setActive loops over pieces, which is
	 * null until the assembly exists.
	 */
	public Ragdoll(Config config, float scale)
	{
	    status = Status.StandTo;
	    disabledPieces = new Piece[4];
	    linearVelocity = new Vector2();
	    attachJoint = new RevoluteJoint();
	    motions = new RagdollMotions(this);
	    
	    this.config = config;
	    ragdollModel = new RagdollModel(scale);
	    assemblyBody();
	    
        explodeVelocity = GraphicsManager.screenHeight(2f);
        setActive(false);
        setPriority(Renderable.PRIORITY.HIGH);
        setVisible(true);
	}

	/**
	 * Anchors come in as fractions of each piece's size. anchorA is scaled by piece0, rotated by
	 * piece0's angle and moved to its position, so it becomes a world point. piece1 is turned to
	 * piece0's angle plus angle and shifted so its own anchor lands on that point. Example: piece0
	 * at (100,50), angle 0, 20x40, anchorA (0,0.5) gives world (100,70); piece1 10x30 with anchorB
	 * (0,-0.5) gives (0,-15), so piece1 goes to (100,85). anchorA is left holding the world point.
	 */
	private void adjustPiece(Piece piece0, Piece piece1, Vector2 anchorA, Vector2 anchorB, float angle)
    {
        float x = anchorA.X * piece0.getWidth();
        float y = anchorA.Y * piece0.getHeight();
        anchorA.X = x;
        anchorA.Y = y;
        anchorA.RotateVector(piece0.getAngle());
        anchorA.add(piece0.getX(), piece0.getY());
        
        float newAngle = piece0.getAngle() + angle;
        x = anchorB.X * piece1.getWidth();
        y = anchorB.Y * piece1.getHeight();
        anchorB.X = x;
        anchorB.Y = y;
        anchorB.RotateVector(newAngle);
        
        piece1.setPosition(anchorA.X - anchorB.X, anchorA.Y - anchorB.Y);
        piece1.setAngle(newAngle);
    }
	
	private void assemblyBody()
	{
		// Clears the previous assembly first, because reset calls this again once the ragdoll is
		// broken.
		if (pieces != null || joints != null)
			dispose();
		
		pieces = new Piece[pieceCount];
        // Room for ten joints, one per piece other than the body; joint infos fill the slots in
        // list order.
        joints = new RevoluteJoint[pieceCount - 1];
        
        pieces[0] = legInside0 = createArm(config.legInside0 );
        pieces[1] = legInside1 = createArm(config.legInside1);
        pieces[2] = armInside0 = createArm(config.armInside0);
        pieces[3] = armInside1 = createArm(config.armInside1);
        pieces[4] = body = createBody(config.body);
        pieces[5] = head = createHead(config.head);
        pieces[6] = legOutside0 = createArm(config.legOutside0);
        pieces[7] = legOutside1 = createArm(config.legOutside1);
        pieces[8] = armOutside0 = createArm(config.armOutside0);
        pieces[9] = armOutside1 = createArm(config.armOutside1);
        pieces[10] = blade = createArm(config.blade);

        for (int i = 0; i < pieceCount; ++i)
            sprites[i] = pieces[i].copySprite();

        tipPieces = new Piece[]{legInside1, armInside1, legOutside1, armOutside1};
        
        for (int i = 0; i < joints.length; ++i)
            joints[i] = new RevoluteJoint();
        
        // The body is the root at the origin with angle 0. Each joint places node1 from node0's
        // current pose, so the list must name a piece as node0 only after it has been placed.
        body.setPosition(0f, 0f);
        body.setAngle(0f);
        
        int index = 0;
        Vector2 anchorA = new Vector2();
        Vector2 anchorB = new Vector2();
        for (PhysicsJointInfo ragdollJoint : ragdollModel.model.getPhysicsJointInfos())
        {
            anchorA.set(ragdollJoint.offsetX0, ragdollJoint.offsetY0);
            anchorB.set(ragdollJoint.offsetX1, ragdollJoint.offsetY1);
            createJoint(getPieceByName(ragdollJoint.node0.name), getPieceByName(ragdollJoint.node1.name),
                    anchorA, anchorB, joints[index],
                    jointLimitsScalar * ragdollJoint.lowerAngle, jointLimitsScalar * ragdollJoint.upperAngle);
            
            // Picks out the joints that hold the outside limbs by node name, so the explode
            // methods can remove them one by one.
            if (ragdollJoint.node0.name.equals("Body"))
            {
                if (ragdollJoint.node1.name.equals("ArmOut0"))
                    outsideArm0Joint = joints[index];
                else if (ragdollJoint.node1.name.equals("LegOut0"))
                    outsideLeg0Joint = joints[index];
            }
            else if (ragdollJoint.node0.name.equals("LegOut0") && ragdollJoint.node1.name.equals("LegOut1"))
                outsideLeg1Joint = joints[index];
            else if (ragdollJoint.node0.name.equals("ArmOut0") && ragdollJoint.node1.name.equals("ArmOut1"))
                outsideArm1Joint = joints[index];
            
            ++index;
        }
               
        // The total of all piece masses, used by fire to scale the torque.
        mass = 0;
        for (Piece piece : pieces)
            mass += piece.getBody().GetMass();
        
        isBroken = false;
        explodeCount = 0;
	}
	
	private Arm createArm(Config.PieceInfo pieceInfo)
	{
	    return new Arm(ragdollModel.model.getImageByName(pieceInfo.name),
	            pieceInfo.physicsWidthScale, pieceInfo.physicsHeightScale);
	}
	
	private Body createBody(Config.PieceInfo pieceInfo)
	{
        return new Body(ragdollModel.model.getImageByName(pieceInfo.name),
                pieceInfo.physicsWidthScale, pieceInfo.physicsHeightScale);
	}
	
	private Head createHead(Config.PieceInfo pieceInfo)
	{
        return new Head(ragdollModel.model.getImageByName(pieceInfo.name),
                pieceInfo.physicsWidthScale, pieceInfo.physicsHeightScale);
	}
	
	/**
	 * adjustPiece must run first: it places piece1 and turns anchorA into the world point that
	 * jointBodies takes as the joint anchor. The limits arrive already scaled by pi.
	 */
	private void createJoint(Piece piece0, Piece piece1, Vector2 anchorA, Vector2 anchorB,
                             RevoluteJoint joint, float lowerAngle, float upperAngle)
	{
		adjustPiece(piece0, piece1, anchorA, anchorB, 0f);
		joint.jointBodies(piece0.getBody(), piece1.getBody(), anchorA.X, anchorA.Y, lowerAngle, upperAngle);
	}
	
	/**
	 * Switches off the model's joint as well as the physics joint, so a later pose does not pull
	 * the loose limb back.
	 */
	private void explodeBigArm()
	{
		ragdollModel.outsideArm0Joint.isActive = false;
		outsideArm0Joint.removeJoint();
		
		explodePiece(armOutside0);
	}

	private void explodeBigLeg()
	{
		ragdollModel.outsideLeg0Joint.isActive = false;
		outsideLeg0Joint.removeJoint();
		
		explodePiece(legOutside0);
	}
	
	/**
	 * The sideways push depends on where the piece is across the screen, then is reversed and
	 * scaled by 0.3. At the right edge velocityX is 0.5 times explodeVelocity, so the piece gets
	 * -0.15 times explodeVelocity, toward the centre; at the centre it gets 0. It is stored at
	 * index explodeCount, which explode raises afterwards.
	 */
	private void explodePiece(Piece piece)
	{
		float velocityX = (piece.getX() / screenWidth - 0.5f) * explodeVelocity;
		piece.setLinearVelocity(-0.3f * velocityX, -explodeVelocity);
		piece.disable();
		
		disabledPieces[explodeCount] = piece;
	}
	
	/**
	 * The upper arm stays on, so its texture is swapped for the bloody one where the forearm was.
	 */
	private void explodeSmallArm()
	{
		ragdollModel.outsideArm1Joint.isActive = false;
		outsideArm1Joint.removeJoint();

		explodePiece(armOutside1);
		armOutside0.getSprite().setTexId(R.array.altas2_arm1blood);
	}

	private void explodeSmallLeg()
	{
		ragdollModel.outsideLeg1Joint.isActive = false;
		outsideLeg1Joint.removeJoint();

		explodePiece(legOutside1);
		legOutside0.getSprite().setTexId(R.array.altas2_legboody);
	}
	
	/**
	 * Returns null when no piece has the name.
	 */
	private Piece getPieceByName(String name)
	{
		for (Piece piece : pieces)
		{
			if (piece.getName().equals(name))
				return piece;
		}
		
		return null;
	}

    /**
     * setPosing switches physics off; the pose is returned for the caller to drive.
     */
    private RagdollModel.CirclePose initiateCirclePose(RagdollModel.CirclePose pose,
            float attachPointX, float attachPointY, float armLength, float armAngle, float animSpeed)
    {
        pose.initiatePose(attachPointX, attachPointY, armLength, armAngle, animSpeed);
        setPosing();
        return pose;
    }
    
	private RagdollModel.DeltaPose initiateDeltaPose(RagdollModel.DeltaPose pose,
			float tipX, float tipY, float tipAngle, float animSpeed)
	{
		pose.initiatePose(tipX, tipY, tipAngle, animSpeed);
		setPosing();
		return pose;
	}
	
	/**
	 * Rotates the piece's position about the centre point and adds the same delta to its own
	 * angle, so relative layouts are kept.
	 */
	private void rotatePiece(Piece piece, float centerX, float centerY, float deltaAngle)
	{
	    float[] points = new float[]{piece.getX() - centerX, piece.getY() - centerY};
	    MathUtils.RotateVector(points, deltaAngle);
	    piece.setPosition(points[0] + centerX, points[1] + centerY);
	    piece.setAngle(piece.getAngle() + deltaAngle);
	}
	
	private void setPosing()
	{
	    setActive(false);
        isPosing = true;
        // Zeroing the velocity means getVelocityX and getVelocityY report 0 while posing, and
        // update then passes 0 to autoCrossScreen.
        linearVelocity.setZero();
	}
	
	private void syncModelPostion()
	{
		for (Piece piece : pieces)
			piece.syncModelPosition();
	}
	
	/**
	 * Passes zero for both the lower and the upper angle limit.
	 */
	public void attachJoint(b2Body box2dBody0, b2Body box2dBody1, float anchorX, float anchorY)
	{
	    attachJoint.jointBodies(box2dBody0, box2dBody1, anchorX, anchorY, 0, 0);
	}

	/**
	 * item.attach receives this ragdoll; detach undoes the link on both sides.
	 */
	public void attachTo(Piece piece, AttachablePiece item)
	{
		status = Status.Attached;
		pieceAttached = piece;
		itemAttachedTo = item;
		item.attach(this);
	}

	// Return true when ragdoll was moved to another side of screen
	public boolean autoCrossScreen(float velocityX)
	{
		// Wraps only when the body is past an edge and not moving back toward the screen. Example:
		// screenWidth 480, radius 24, body x -30 and velocityX -5 moves every piece right by 480,
		// to x 450.
		float x = body.getX();
		if (x < -radius)
		{
			if (velocityX <= 0)
			{
				for (Piece piece : pieces)
					piece.move(screenWidth, 0f);
				return true;
			}				
		}
		else
		{
			if (x > screenWidth + radius)
			{
				if (velocityX >= 0)
				{
					for (Piece piece : pieces)
						piece.move(-screenWidth, 0f);
					return true;
				}
			}
		}

		return false;
	}

	public RagdollModel.DeltaPose blade2Pose(float tipX, float tipY, float tipAngle)
	{
		return initiateDeltaPose(ragdollModel.blade2Pose, tipX, tipY, tipAngle, 0.15f);
	}

	public RagdollModel.DeltaPose bladePose(float tipX, float tipY, float tipAngle)
	{
		return initiateDeltaPose(ragdollModel.bladePose, tipX, tipY, tipAngle, 0.12f);
	}

	public RagdollModel.DeltaPose climbPose(float tipX, float tipY, float tipAngle)
	{
		return initiateDeltaPose(ragdollModel.climbPose, tipX, tipY, tipAngle, 0.3f);
	}

	/**
	 * Only a ragdoll attached to an item tells RagdollManipulator to drop its active attachment.
	 */
	public void detach()
	{
		if (itemAttachedTo != null)
		{
			itemAttachedTo.detach();
			itemAttachedTo = null;
			RagdollManipulator.instance.removeActiveAttached();
		}
		pieceAttached = null;
	}

	@Override
	protected void disposeInternal()
	{
	    attachJoint.removeJoint();
		for (Piece piece : pieces)
			piece.delete();
		
		isPosing = false;
		
		pieces = null;
		joints = null;
		pieceAttached = null;
		itemAttachedTo = null;
		status = Status.StandTo;

		super.disposeInternal();
	}

	/**
	 * Small segments go first: call 0 picks one at random, call 1 cuts the other, calls 2 and 3 do
	 * the same for the big segments, and any later call breaks the whole ragdoll. The count is
	 * raised after the switch so explodePiece stores the piece at the current index.
	 */
	public void explode()
	{
		switch (explodeCount)
		{
		case 0:
			if (MathUtils.randomBoolean())
				explodeSmallLeg();
			else
				explodeSmallArm();
			break;
			
		case 1:
			if (legOutside1.isDisabled())
				explodeSmallArm();
			else
				explodeSmallLeg();
			break;	
			
		case 2:
			if (MathUtils.randomBoolean())
				explodeBigLeg();
			else
				explodeBigArm();
			break;	

		case 3:
			if (legOutside0.isDisabled())
				explodeBigArm();
			else
				explodeBigLeg();
			break;	

		default:
			explodeAll();
			return;
		}
		
		++explodeCount;
	}
	
	/**
	 * Does nothing once broken or while standing. An attached ragdoll loses its attached piece,
	 * but itemAttachedTo is left as it is.
	 */
	public void explodeAll()
	{
		if (isBroken)
			return;

		switch (status)
		{
		case StandTo:
			return;

		case Attached:
			pieceAttached = null;
			break;

		default:
			break;
		}
		
		isBroken = true;
		for (RevoluteJoint joint : joints)
			joint.removeJoint();

		for (Piece piece : pieces)
		{
			if (piece.isDisabled())
				continue;
			
			// Sideways speed lies within 0.2 times explodeVelocity either way, and Y speed between
			// -0.8 and -1 times it.
			float velocityX = MathUtils.random(-0.2f, 0.2f) * explodeVelocity;
			float velocityY = -MathUtils.random(0.8f, 1f) * explodeVelocity;
			piece.setLinearVelocity(velocityX, velocityY);
			piece.disable();
		}
	}
	
	/**
	 * Pieces already cut off keep their own motion; the spin is applied as torque on the body
	 * only, scaled by the total mass.
	 */
	public void fire(float velocityX, float velocityY, float angularVelocity)
	{
		for (Piece piece : pieces)
		{
			if (!piece.isDisabled())
				piece.setLinearVelocity(velocityX, velocityY);
		}
		
		body.applyTorque(mass * angularVelocity);
		status = Status.Flying;
	}
	
	public Piece getAttachedPiece()
	{
		return pieceAttached;
	}
	
	public Body getBody()
	{
		return body;
	}
	public float getBodyX()
	{
		return body.getX();
	}
	public float getBodyY()
	{
		return body.getY();
	}

	public Piece getFoot()
	{
		return legInside1;
	}

	public Head getHead()
	{
		return head;
	}
	public float getHeadX()
	{
		return head.getX();
	}
	public float getHeadY()
	{
		return head.getY();
	}

	public float getMass()
	{
		return mass;
	}
	
	public Piece[] getPieces()
	{		
		return pieces;
	}
	
	public RagdollModel getRagdollModel()
	{
		return ragdollModel;
	}
	
	public Status getStatus()
	{
		return status;
	}

	public Piece[] getTipPieces()
	{		
		return tipPieces;
	}

	public float getVelocityX()
	{
		return linearVelocity.X;
	}

	public float getVelocityY()
	{
		return linearVelocity.Y;
	}

	public boolean isAttached()
	{
		return status.equals(Status.Attached);
	}

	public boolean isBroken()
	{
		return isBroken;
	}

	@Override
	public void move(float deltaX, float deltaY)
	{
		for (Piece piece : pieces)
			piece.move(deltaX, deltaY);
	}
	
	public void recordMotions()
	{
		motions.startRecord();
	}
	
	/**
	 * The pieces take the model's pose before physics resumes, so they start from where the pose
	 * left them.
	 */
	public void releasePose()
	{
	    if (isPosing)
	    {
		    isPosing = false;
		    syncModelPostion();
	        setActive(true);
	    }
	}

	public void removeAttachedJoint()
	{
	    attachJoint.removeJoint();
	}
	
	@Override
	public void render(GL10 gl, float duringTime)
	{
		if (status.equals(Status.StandTo))
			return;

		if (isBroken)
		{
			for (Piece piece : pieces)
				piece.render(gl, duringTime);
		}
		else
		{
			// Draw motion trail additively first
	        Sprite.flush(true);
	        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
	        
	        motions.render(gl, duringTime);
				
	        if (!shining)
	            Sprite.flush(false);
	        
	        for (Piece piece : pieces)
	        {
	            if (piece.isDisabled())
	                continue;
	            piece.render(gl, duringTime);
	        }
	        
			if (shining)
			{
			    // Draw glow part
		        Sprite.flush(false);		        
				gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			}
			
			// Cut-off limbs are drawn even though the loop above skips disabled pieces; a broken
			// ragdoll draws every piece instead.
			for (int i = 0; i < explodeCount; ++ i)
				disabledPieces[i].render(gl, duringTime);
		}
	}

	/**
	 * A broken ragdoll is rebuilt; fire with zeros then sets Flying with no velocity and no spin.
	 */
	public void reset()
	{
	    if (isBroken)
	        assemblyBody();
		setActive(true);
		fire(0f, 0f, 0f);
	}
	
	public RagdollModel.DeltaPose rocketPose(float tipX, float tipY, float tipAngle)
	{
		return initiateDeltaPose(ragdollModel.rocketPose, tipX, tipY, tipAngle, 0.1f);
	}
	
	public void setActive(boolean active)
	{
		for (Piece piece : pieces)
			piece.setActive(active);
	}
	
	public void setAlpha(float alpha)
	{
		for (Piece piece : pieces)
			piece.setColor(alpha);
	}
	
	/**
	 * Turns the whole ragdoll about the head so the head ends at the given angle. Example: head
	 * angle 0.5 and target 1.0 give a delta of 0.5 for every piece, and the head's position stays
	 * put.
	 */
	@Override
	public void setAngle(float angle)
	{
		float angleBase = head.getAngle();
		float deltaAngle = angle - angleBase;
		float centerX = head.getX();
		float centerY = head.getY();
		
		for (Piece piece : pieces)
		    rotatePiece(piece, centerX, centerY, deltaAngle);
	}
	
	/**
	 * The model is posed first and the pieces copy its pose.
	 */
	public void setBodyPosition(float x, float y, float angle)
	{
		ragdollModel.model.setOri(x, y, angle,  true);
		syncModelPostion();
	}
	
	public void setCollision(boolean enable)
	{
		for (Piece piece : pieces)
			piece.setCollision(enable);
	}
	
	public void setLinearVelocity(float velocityX, float velocityY)
	{
		for (Piece piece : pieces)
			piece.setLinearVelocity(velocityX, velocityY);
	}
	
	public void setShining(boolean shine)
	{
		shining = shine;
	}

	public void shootMotion()
	{
		motions.shoot(0.9f);
	}
	
	public RagdollModel.DeltaPose slipPose(float tipX, float tipY, float tipAngle)
	{
		return initiateDeltaPose(ragdollModel.slipPose, tipX, tipY, tipAngle, 0.2f);
	}
	
	public void standTo()
	{
		setActive(false);
		status = Status.StandTo;
	}
	
	/**
	 * The arm pose is used when the attached piece is any of the four arm segments; anything else,
	 * null included, gets the leg pose.
	 */
	public RagdollModel.CirclePose stickPose(float attachPointX, float attachPointY, float armLength, float armAngle)
	{
			return (pieceAttached == armOutside0 || pieceAttached == armOutside1 || pieceAttached == armInside0 || pieceAttached == armInside1) ?
			    initiateCirclePose(ragdollModel.armStickPose, attachPointX, attachPointY, armLength, armAngle, 0.2f)
		        : initiateCirclePose(ragdollModel.legStickPose, attachPointX, attachPointY, armLength, armAngle, 0.2f);
	}

	@Override
	public void update(float duringTime)
	{
		if (status.equals(Status.StandTo))
			return;
		
        // While posing, only the body is synced from the model, but cut-off limbs keep updating so
        // they go on falling.
        if (isPosing)
        {
            body.syncModelPosition();
            for (int i = 0; i < explodeCount; ++ i)
                disabledPieces[i].update(duringTime);
        }
        else
        {
            for (Piece piece : pieces)
                piece.update(duringTime);
            // The body's velocity stands for the whole ragdoll and is what the screen wrap below
            // uses.
            body.getLinearVelocity(linearVelocity);
        }
		
		if (itemAttachedTo == null)
			autoCrossScreen(linearVelocity.X);
	}
	
	public void zeroVelocity()
	{		
		for (Piece piece : pieces)
			piece.zeroVelocity();
	}
}
