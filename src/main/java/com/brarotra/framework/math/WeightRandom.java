/*
 * Keeps an integer weight per index, changed by deltas through changeWeight, and getRandom chooses
 * among the indexes tied for the lowest weight. minWeightIndexs is a reused scratch buffer filled
 * on each call.
 */
package com.brarotra.framework.math;

public class WeightRandom {

	private int[] weights;
	private int[] minWeightIndexs;

	public WeightRandom(int count) {
		weights = new int[count];
		minWeightIndexs = new int[count];
	}

	public void changeWeight(int index, int delta) {
		weights[index] += delta;
	}

	// Picks one of the indexes sharing the lowest weight at random.
	public int getRandom() {
		// Index 0 seeds the minimum; with a count of 0 the weights[0] read throws.
		minWeightIndexs[0] = 0;
		int minWeight = weights[0];
		int minWeightcount = 1;

		for (int i = 1; i < weights.length; ++i) {
			if (weights[i] < minWeight) {
				minWeight = weights[i];
				minWeightIndexs[0] = i;

				// A new lower minimum restarts the list, so slots past the count keep stale
				// indexes that are never read.
				minWeightcount = 1;
			} else if (weights[i] == minWeight) {
				minWeightIndexs[minWeightcount] = i;
				++minWeightcount;
			}
		}

		// For weights {2, 1, 1}, the buffer holds 1 and 2 with a count of 2, so the draw picks
		// between indexes 1 and 2.
		return minWeightIndexs[MathUtils.randomInt(minWeightcount)];
	}
}
