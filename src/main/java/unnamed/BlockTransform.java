package unnamed;

// One round over the shared CipherState; the byte arrays are part of the signature, the rounds leave them as they are.
interface BlockTransform {
    void processBlock(byte[] input, byte[] output);
}
