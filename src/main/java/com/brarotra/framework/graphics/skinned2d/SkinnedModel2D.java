/*
 * Builds a 2D skeletal model from an XML resource and then poses, measures and draws it.
 * loadFromXml walks the top-level tags and hands the Joints, Images, Animations and Physics
 * sections to loaders that fill this object's arrays, then scales the animations and image nodes.
 * The section order matters: image nodes take their binding joint by index into joints, physics
 * entries look up image nodes by name, and loadAnimations plays its first frame onto joints. At
 * runtime joints[0] is the root; setOri or setPosition moves it, then updateJoints followed by
 * updateImageNodes carries the change through. recordNodesPosition and castFadeFrame read sprite
 * positions back into per-joint length and angle pairs held in a JointFrame.
 */
package com.brarotra.framework.graphics.skinned2d;

import android.content.res.XmlResourceParser;

import com.brarotra.framework.graphics.textures.TextureUtility;
import com.brarotra.framework.levels.LevelScriptReader;
import com.brarotra.framework.math.Vector2;
import com.brarotra.framework.math.Vector3;
import com.brarotra.framework.ui.UIUtility;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class SkinnedModel2D
{
	/**
	 * Indexed by each joint's Id attribute, not by its order in the XML; index 0 is treated as the
	 * root by getRoot, getOri, setOri and setPosition.
	 */
	Joint[] joints;
	
	private Animation[] animations;
	
	private PhysicsJointInfo[] physicsJointInfos;
	
	ImageNode[] imageNodes;
	
	/**
	 * Created lazily by getNodesPositions with one Vector3 per image node, then reused, so every
	 * caller gets the same array instance.
	 */
	private Vector3[] nodesPositions;
	
	/**
	 * Static scratch vector shared by all instances, written only by setPosition.
	 */
	private static Vector2 tempVector = new Vector2();
	
	private void loadAnimations(XmlResourceParser xmlParser) throws XmlPullParserException, IOException
	{
		// The array is sized from the Count attribute, so more child tags than Count throws
		// ArrayIndexOutOfBoundsException, which the catch blocks in loadFromXml do not handle.
		animations = new Animation[LevelScriptReader.getInt(xmlParser, "Count", 0)];
		int aniCounter = 0;
		while(xmlParser.nextTag() == XmlResourceParser.START_TAG)
		{
			Animation animation = new Animation(this);
			animation.loadFrames(xmlParser);
			animations[aniCounter] = animation;
			aniCounter++;
		}
		
		// Gives the joints an initial pose from the first frame of the first animation; this needs
		// joints already loaded and at least one animation with at least one frame.
		animations[0].getFrames()[0].play(joints);
	}

	public static SkinnedModel2D loadFromXml(int modelId, float scale)
	{
		SkinnedModel2D model2d = new SkinnedModel2D();
		XmlResourceParser xmlParser = UIUtility.getMainAcitvity().getResources().getXml(modelId);
		try
		{
			// Unmatched tag names are skipped; each loader consumes its section's children, so the
			// loop resumes after that section.
			while(LevelScriptReader.moveToStartTag(xmlParser))
			{
				String tag = xmlParser.getName();
				if(tag.equals("Joints"))
				{
					model2d.loadJoints(xmlParser);
					continue;
				}
				else if(tag.equals("Images"))
				{
					model2d.loadImageNodes(xmlParser);
					continue;
				}
				else if(tag.equals("Animations"))
				{
					model2d.loadAnimations(xmlParser);
					continue;
				}
				else if(tag.equals("Physics"))
				{
					model2d.loadPhysicsInfo(xmlParser);
					continue;
				}
			}
			xmlParser.close();
		}
		catch (XmlPullParserException e)
		{
			// Parse errors are only printed, and the partly loaded model is still scaled and
			// returned.
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// scale walks animations and imageNodes, so an XML without an Animations or Images section
		// makes this throw NullPointerException.
		model2d.scale(scale);
		
		return model2d;
	}
	
	
	private void loadImageNodes(XmlResourceParser xmlParser) throws XmlPullParserException, IOException
	{
		imageNodes = new ImageNode[LevelScriptReader.getInt(xmlParser, "Count", 0)];
		int imageCounter = 0;
		while(xmlParser.nextTag() == XmlResourceParser.START_TAG)
		{
			ImageNode imageNode = new ImageNode();
			imageNode.name = LevelScriptReader.getString(xmlParser, "Name");
			imageNode.setLengthAngle(
					LevelScriptReader.getFloat(xmlParser, "Length", 0),
					LevelScriptReader.getFloat(xmlParser, "Angle", 0),
					LevelScriptReader.getFloat(xmlParser, "SAngle", 0));
			int bindingJointIndex = LevelScriptReader.getInt(xmlParser, "Joint", 0);
			// The Joint attribute indexes joints directly, so the Joints section must come before
			// Images.
			imageNode.bindingJoint = joints[bindingJointIndex];
			String spriteName = LevelScriptReader.getString(xmlParser, "Pic");
			imageNode.initiateSprite(TextureUtility.getInstance().getResIdFromName(spriteName));
			imageNodes[imageCounter] = imageNode;
			imageCounter++;		
			// Skips this element's end tag so the loop's next nextTag lands on the next sibling or
			// on the section's end tag.
			xmlParser.nextTag();
		}
	}

	private void loadJoints(XmlResourceParser xmlParser) throws XmlPullParserException, IOException
	{
		int jointCount = LevelScriptReader.getInt(xmlParser, "Count", 0);
		joints = new Joint[jointCount];
		while(xmlParser.nextTag() == XmlResourceParser.START_TAG)
		{
			Joint joint = new Joint();
			joint.id = LevelScriptReader.getInt(xmlParser, "Id", 0);
			joint.name = LevelScriptReader.getString(xmlParser, "Name");
			joint.fixedInAnimation = LevelScriptReader.getBoolean(xmlParser, "FixedInAni");
			int parentIndex = LevelScriptReader.getInt(xmlParser, "ParentId", 0);
			// A negative ParentId marks a joint with no parent. Otherwise the parent is only found
			// if it appeared earlier in the XML, because later joints are still null here.
			if(parentIndex >= 0)
			{
				joint.parent = joints[parentIndex];
			}
			// Id must be below Count; a repeated Id overwrites the earlier joint.
			joints[joint.id] = joint;
			xmlParser.nextTag();
		}
		
		// Builds each joint's children array, searching only higher indices, so a child is linked
		// only when its index exceeds its parent's. Example: joints 1 and 2 with ParentId 0 give
		// joints[0].children = {joints[1], joints[2]}. Joints without children keep whatever
		// children value they had.
		ArrayList<Joint> children = new ArrayList<Joint>();
		for(int i = 0; i < jointCount; i++)
		{
			Joint parent = joints[i];
			children.clear();
			for(int j = i + 1; j < jointCount; j++)
			{
				Joint child = joints[j];
				if(child.parent == parent)
				{
					children.add(child);
				}
			}
			if(children.size() > 0)
			{
				parent.children = new Joint[children.size()];
				children.toArray(parent.children);
			}
		}
	}
	
	private void loadPhysicsInfo(XmlResourceParser xmlParser) throws XmlPullParserException, IOException
	{
		physicsJointInfos = new PhysicsJointInfo[LevelScriptReader.getInt(xmlParser, "Count", 0)];
		int jointCounter = 0;
		while(xmlParser.nextTag() == XmlResourceParser.START_TAG)
		{
			PhysicsJointInfo jointInfo = new PhysicsJointInfo();
			String body0Name = LevelScriptReader.getString(xmlParser, "Body0");
			String body1Name = LevelScriptReader.getString(xmlParser, "Body1");
			// Names resolve against imageNodes, so Images must precede Physics; an unknown name
			// leaves the node null.
			jointInfo.node0 = getImageByName(body0Name);
			jointInfo.node1 = getImageByName(body1Name);
			jointInfo.lowerAngle = LevelScriptReader.getFloat(xmlParser, "Lower", 0);
			jointInfo.upperAngle = LevelScriptReader.getFloat(xmlParser, "Upper", 0);
			jointInfo.offsetX0 = LevelScriptReader.getFloat(xmlParser, "X0", 0);
			jointInfo.offsetY0 = LevelScriptReader.getFloat(xmlParser, "Y0", 0);
			jointInfo.offsetX1 = LevelScriptReader.getFloat(xmlParser, "X1", 0);
			jointInfo.offsetY1 = LevelScriptReader.getFloat(xmlParser, "Y1", 0);
			physicsJointInfos[jointCounter] = jointInfo;
			jointCounter++;
			xmlParser.nextTag();
		}
	}

	private void scale(float scale)
	{
		for(int i = 0; i < animations.length; i++)
			animations[i].scale(scale);
		for(int i = 0; i < imageNodes.length; i++)
			imageNodes[i].scale(scale);
	}
	
	/**
	 * With reference positions, each image node pulls its bound joint toward the recorded X, Y, Z,
	 * and each joint then recomputes its length and angle before being copied out. Without them,
	 * the joints' current values are copied. referenceNodesPositions is indexed like imageNodes,
	 * as recordNodesPosition produces it. frame must hold 2 * joints.length floats, as
	 * createJointFrame allocates.
	 */
	public void castFadeFrame(JointFrame frame, Vector3[] referenceNodesPositions)
	{
		if(referenceNodesPositions != null)
		{
			// Reset first so each joint starts the pass not flagged as updated by a node.
			for(Joint joint : joints)
				joint.flagUpdatedByNode = false;
			
			for(int i = 0; i < imageNodes.length; i++)
			{
				Vector3 tarPosition = referenceNodesPositions[i];
				imageNodes[i].updateJoint(tarPosition.X,  tarPosition.Y, tarPosition.Z);
			}
			
			for(int i = 0; i < joints.length; i++)
			{
				Joint bone = joints[i];
				bone.revertLengthAngle();
				frame.jointPositions[2 * i] = bone.length;
				frame.jointPositions[2 * i + 1] = bone.angle;
			}
		}
		else
		{
			for(int i = 0; i < joints.length; i++)
			{
				Joint joint = joints[i];
				frame.jointPositions[2 * i] = joint.length;
				frame.jointPositions[2 * i + 1] = joint.angle;
			}
		}
	}
	
	public AnimationPlayer createAnimationPlayer(String name)
	{
		return new AnimationPlayer(getAnimationByName(name));
	}

	public JointFrame createJointFrame()
	{
		JointFrame jointFrame = new JointFrame();
		// Two floats per joint: length at 2*i, angle at 2*i + 1.
		jointFrame.jointPositions = new float[2 * joints.length];
		return jointFrame;
	}

	public Animation getAnimationByIndex(int index)
	{
		return animations[index];
	}

	/**
	 * Returns the first animation whose name matches, or null when none does.
	 */
	public Animation getAnimationByName(String aniName)
	{
		for(Animation animation : animations)
		{
			if(animation.getName().equals(aniName))
				return animation;
		}
		return null;
	}
	
	public ImageNode  getImageByName(String name)
	{
		for(ImageNode imageNode : imageNodes)
		{
			if(imageNode.name.equals(name))
			{
				return imageNode;
				
			}
		}
		return null;
	}

	public ImageNode[] getImages()
	{
		return imageNodes;
	}

	public Joint getJointByName(String name)
	{
		for(Joint joint : joints)
		{
			if(joint.name.equals(name))
				return joint;
		}
		return null;
	}

	public Vector3[] getNodesPositions()
	{
		if(nodesPositions == null)
		{
			nodesPositions = new Vector3[imageNodes.length];
			for(int i = 0; i < nodesPositions.length; i++)
				nodesPositions[i] = new Vector3();
		}
		
		return nodesPositions;
	}
	
	public Vector2 getOri()
	{
		return joints[0].startAbsolute;
	}

	public float getOriAngle()
	{
		return joints[0].startAngle;
	}

	public PhysicsJointInfo[] getPhysicsJointInfos()
	{
		return physicsJointInfos;
	}

	public Joint getRoot()
	{
		return joints[0];
	}
	
	/**
	 * Fills the shared nodesPositions array in place. Callers that need to keep a snapshot across
	 * later calls must copy it.
	 */
	public Vector3[] recordNodesPosition()
	{
		getNodesPositions();
		for(int i = 0; i < imageNodes.length; i++)
			imageNodes[i].getSpritePosition(nodesPositions[i]);
		
		return nodesPositions;
	}

	public void render(float deltaTime)
	{
		for(ImageNode imageNode : imageNodes)
		{
			imageNode.render(deltaTime);
		}
	}
	
	public void setColor(float r, float g, float b)
	{
		for(ImageNode image : imageNodes)
			image.getSprite().setColor(r, g, b);
	}
	
	public void setOri(float x, float y, float angle, boolean afterUpdate)
	{
		joints[0].startAbsolute.set(x, y);
		joints[0].setStartAngle(angle);
		
		// Joints are updated before image nodes, so the nodes see the new joint state.
		if(afterUpdate)
		{
			updateJoints();
			updateImageNodes();
		}
	}

	/**
	 * Moves the root so the reference node lands at (x, y) with absolute angle angle. The root's
	 * offset from the node is rotated by the angle change and added to the target. Example: root
	 * (10, 0), node (0, 0), and angle equal to the node's angleAbsolute means no rotation, so the
	 * root goes to (10 + x, 0 + y).
	 */
	public void setPosition(ImageNode referenceImageNode, float x, float y, float angle, boolean afterUpdate)
	{
		Joint root = joints[0];
		tempVector.X = root.startAbsolute.X - referenceImageNode.positionAbsolute.X;
		tempVector.Y = root.startAbsolute.Y - referenceImageNode.positionAbsolute.Y;
		tempVector.RotateVector(angle - referenceImageNode.angleAbsolute);
		root.startAbsolute.X = tempVector.X + x;
		root.startAbsolute.Y = tempVector.Y + y;
		root.setStartAngle(root.startAngle + angle - referenceImageNode.angleAbsolute);
		
		if(afterUpdate)
		{
			updateJoints();
			updateImageNodes();
		}
	}
	
	void updateImageNodes()
	{
		for(ImageNode imageNode : imageNodes)
			imageNode.update();
	}
	
	void updateJoints()
	{
		// Joints update in index order.
		for(Joint joint : joints)
			joint.update();
	}
}
