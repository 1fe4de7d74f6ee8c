/*
 * The contract LayoutManager uses to choose a generator, reserve rows and emit items.
 */
package com.brarotra.bomb.levels.layout;

public interface LayoutGenerator
{
	boolean isRandom();
	int prepareGeneration();
	int getDifficulty();
	void generate(float overallDifficulty);
}
