/*
 * Runs the gameplay scene as a single shared instance. start registers for events and unpauses
 * physics. prepareNextLevel or buyLife then tear down the physics world and build a new ragdoll
 * with its pieces, leaving physics paused, and startPlay resumes it. HandleEvent reacts to four
 * event types: finishing a level, failing one (recording the score), restarting, and buying a
 * level (rebuilding and resuming play).
 */
package com.brarotra.bomb.scenes;

import com.brarotra.bomb.entities.Background;
import com.brarotra.bomb.entities.PiecePool;
import com.brarotra.bomb.entities.pieces.BalloonPiece;
import com.brarotra.bomb.entities.pieces.BreakPiece;
import com.brarotra.bomb.entities.pieces.LeverPiece;
import com.brarotra.bomb.entities.pieces.SpringPiece;
import com.brarotra.bomb.entities.ragdolls.Ragdoll;
import com.brarotra.bomb.game.GameManager;
import com.brarotra.bomb.levels.LevelManager;
import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.bomb.score.ScoreManager;
import com.brarotra.bomb.sounds.SoundManager;
import com.brarotra.bomb.ui.TopUI;
import com.brarotra.bomber.Config;
import com.brarotra.framework.Skeleton.EventListenerUtil;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.physics.PhysicsManager;
import com.brarotra.framework.scenes.Scene;
import com.brarotra.framework.scenes.SceneManager;

public class PlayingScene implements EventListener, Scene
{
	/**
	 * Eager singleton; the private constructor means this is the only instance.
	 */
	public static final PlayingScene instance = new PlayingScene();
	
	private EventListenerUtil eventListenerUtil = new EventListenerUtil();
	
	private boolean isActive;
	
	
	private PlayingScene()
	{
	    // The event types are registered once here, but events are only delivered between the
	    // addListener call in start and the removeListener call in finish.
	    eventListenerUtil.addEventType(EventType.LevelFinished);
	    eventListenerUtil.addEventType(EventType.LevelFailed);
	    eventListenerUtil.addEventType(EventType.Restart);
	    eventListenerUtil.addEventType(EventType.LevelBuy);
	}
	
	/**
	 * Does the same teardown and ragdoll rebuild as prepareNextLevel, but without cleaning the
	 * scene, advancing the level or loading one. Physics is left paused, so startPlay must follow.
	 */
	public void buyLife()
	{
	    PiecePool.instance.preload();
	    PhysicsManager.instance.clearContacts();
	    PhysicsManager.instance.destoryGround();
	    PhysicsManager.instance.setStoped(true);
		
	    // The ragdoll is registered with the manipulator before the four piece types are initiated
	    // against it.
	    Ragdoll ragdoll = new Ragdoll(createRagdollConfig(), RagdollManipulator.ragdollBodyWidth);
	    RagdollManipulator.instance.setRagdoll(ragdoll);
	    SpringPiece.initiate(ragdoll);
	    LeverPiece.initiate(ragdoll);
	    BreakPiece.initiate(ragdoll);
	    BalloonPiece.initiate(ragdoll);
	}
	
	/**
	 * Builds eleven named parts. The constructor takes the arm-out parts before the leg-out parts,
	 * which is not the order they are declared in, so keep the argument order when editing.
	 */
	private static Ragdoll.Config createRagdollConfig()
	{
		Ragdoll.Config.PieceInfo pieceInfoHead = new Ragdoll.Config.PieceInfo("Head", 1.0f, 1.0f);
		Ragdoll.Config.PieceInfo pieceInfoBody = new Ragdoll.Config.PieceInfo("Body", 1.0f, 1.0f);
		Ragdoll.Config.PieceInfo pieceInfoArmIn0 = new Ragdoll.Config.PieceInfo("ArmIn0", 1.0f, 1.0f);
		Ragdoll.Config.PieceInfo pieceInfoArmIn1 = new Ragdoll.Config.PieceInfo("ArmIn1", 1.5f, 1.0f);
		Ragdoll.Config.PieceInfo pieceInfoLegIn0 = new Ragdoll.Config.PieceInfo("LegIn0", 1.0f, 1.0f);
		Ragdoll.Config.PieceInfo pieceInfoLegIn1 = new Ragdoll.Config.PieceInfo("LegIn1", 1.0f, 1.0f);
		Ragdoll.Config.PieceInfo pieceInfoLegOut0 = new Ragdoll.Config.PieceInfo("LegOut0", 1.0f, 1.0f);
		Ragdoll.Config.PieceInfo pieceInfoLegOut1 = new Ragdoll.Config.PieceInfo("LegOut1", 0.7f, 1.0f);
		Ragdoll.Config.PieceInfo pieceInfoArmOut0 = new Ragdoll.Config.PieceInfo("ArmOut0", 1.0f, 1.0f);
		Ragdoll.Config.PieceInfo pieceInfoArmOut1 = new Ragdoll.Config.PieceInfo("ArmOut1", 1.5f, 1.0f);
		Ragdoll.Config.PieceInfo pieceInfoBlade = new Ragdoll.Config.PieceInfo("Blade", 0.4f, 0.7f);

		return new Ragdoll.Config(pieceInfoHead, pieceInfoBody, pieceInfoArmIn0, pieceInfoArmIn1, pieceInfoLegIn0,
		pieceInfoLegIn1, pieceInfoArmOut0, pieceInfoArmOut1, pieceInfoLegOut0, pieceInfoLegOut1, pieceInfoBlade);
	}
	
	public void HandleEvent(AbstractEvent evt) 
	{
	    System.out.println("捕获触摸事件:" + evt.getType());
	    switch(evt.getType())
	    {
	        case LevelFinished:
	            TopUI.instance.transition();
	            break;
	        case LevelFailed:
	        	// On failure, userBug is reset before scoring.
	        	Config.userBug = 0;
	            int gamemode = GameManager.instance.getGameModeIndex();
	            // updateRecord reports whether the score beats the stored record. Only then are
	            // the profiles saved and the record sound played; gameOver is told either way.
	            boolean newrecord =  ScoreManager.instance.updateRecord(gamemode, TopUI.instance.getFinalRecord(), TopUI.instance.getLevel());
	            if (newrecord)
            	{
	            	ScoreManager.instance.saveProfiles();
	            	SoundManager.instance.newRecord();
            	}
	            TopUI.instance.gameOver(newrecord);
	            // Only ragdoll control is stopped; physics keeps running. restartCount is
	            // incremented on each failure.
	            RagdollManipulator.instance.setStoped(true);
	            restartCount ++;
	            break;
	        case Restart:
	        	System.out.println("Restart");
	            // prepareNextLevel leaves physics paused, so startPlay must come after it; the
	            // background is created last.
	            TopUI.instance.start();
	            prepareNextLevel();
	            startPlay();
	            new Background();
	            break;	            
	        case LevelBuy:
	        	System.out.println("LevelBuy");	        	
	            // Calls start again to reactivate the scene, then repeats the prepareNextLevel
	            // steps but skips SceneManager.clean. It loads via loadLevel_fh with the full
	            // TopUI level rather than level minus one.
	            TopUI.instance.fh_start();
	            System.out.println("prepareNextLevel()");
	            start();
	            PiecePool.instance.preload();
	            PhysicsManager.instance.clearContacts();
	            PhysicsManager.instance.destoryGround();
	            PhysicsManager.instance.setStoped(true);
	            TopUI.instance.nextLevel();
	            Ragdoll ragdoll = new Ragdoll(createRagdollConfig(), RagdollManipulator.ragdollBodyWidth);
				RagdollManipulator.instance.setRagdoll(ragdoll);
				SpringPiece.initiate(ragdoll);
				LeverPiece.initiate(ragdoll);
				BreakPiece.initiate(ragdoll);
				BalloonPiece.initiate(ragdoll);
	            LevelManager.getInstance().loadLevel_fh(TopUI.instance.getLevel());
	             startPlay();
	             new Background();
	             break;
	    }
	}

	public void finish()
	{
	    // Unregisters first so no events are handled while the scene is being torn down.
	    eventListenerUtil.removeListener(this);
		RagdollManipulator.instance.setStoped(true);
		PhysicsManager.instance.setStoped(true);
		TopUI.instance.finish();
		isActive = false;
	}
	
	public boolean isActive()
	{
		return isActive;
	}
	
	/**
	 * The order matters: the scene is cleaned, the pool preloaded, contacts cleared and the ground
	 * destroyed under paused physics before the new ragdoll is built.
	 */
	public void prepareNextLevel(){

		System.out.println("prepareNextLevel()");
		
		SceneManager.instance.clean();
		
		PiecePool.instance.preload();
		PhysicsManager.instance.clearContacts();
	    PhysicsManager.instance.destoryGround();
	    PhysicsManager.instance.setStoped(true);
		
	    TopUI.instance.nextLevel();
		
		Ragdoll ragdoll = new Ragdoll(createRagdollConfig(), RagdollManipulator.ragdollBodyWidth);
		RagdollManipulator.instance.setRagdoll(ragdoll);
		SpringPiece.initiate(ragdoll);
		LeverPiece.initiate(ragdoll);
		BreakPiece.initiate(ragdoll);
		BalloonPiece.initiate(ragdoll);
	
        // The level index is one less than the TopUI level read after nextLevel; for example, a
        // TopUI level of 3 loads index 2.
        LevelManager.getInstance().loadLevel(TopUI.instance.getLevel()-1);
	}

	public void start()
	{
		SoundManager.instance.opening(false);
	    eventListenerUtil.addListener(this);
		PhysicsManager.instance.setStoped(false);
		// Preallocates two entries in the shared blood manager before play.
		GameManager.bloodManager.preAllocate(2);
		isActive = true;
	}
	/**
	 * Counts failures only; it is incremented in the LevelFailed branch and read nowhere in this
	 * class.
	 */
	int restartCount;
	public void startPlay()
	{
		PhysicsManager.instance.setStoped(false);
	    RagdollManipulator.instance.setStoped(false);
	    int curLevel = TopUI.instance.getLevel();
	    System.out.println("level: " + curLevel);
	    
	    // Levels past the third fail immediately while the game is locked
	    if(curLevel>3 && Config.isLocked == true) {
	    		// For example, level 4 with isLocked set posts LevelFailed, which reaches the
	    		// LevelFailed branch of HandleEvent.
	    		EventManager.getInstance().postEvent(EventType.LevelFailed);
	    }	    
	}
}
