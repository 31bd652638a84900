/*
 * Holds the encryption algorithm code and algorithm type that a card-read request copies once an
 * algorithm name is chosen.
 */
package com.newland.mobjack;

class AlgorithmSpec {
    public AlgorithmSpec(int modelMask, int encryptAlgorithm)
    {
        this.modelMask = modelMask;
        this.encryptAlgorithm = encryptAlgorithm;
    }

    private int modelMask;

    int algorithmType = 0;
    int encryptAlgorithm;
}
