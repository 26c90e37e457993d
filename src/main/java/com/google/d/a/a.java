package com.google.d.a;

public class a {
    private int c;
    private final byte[] a = new byte[256];
    private int b;

    public a(byte[] key) {
        for (int i = 0; i < 256; i++) {
            this.a[i] = (byte) i;
        }
        // Key schedule: permute the state using the key bytes
        int j = 0;
        for (int i = 0; i < 256; i++) {
            // The sum mixes signed bytes, but masking after the addition keeps it mod 256. For
            // example, 250 + (byte)200 + 10 gives 204 either way. An empty key throws
            // ArithmeticException here.
            j = j + this.a[i] + key[(i % key.length)] & 0xFF;
            byte tmp = this.a[i];
            this.a[i] = this.a[j];
            this.a[j] = tmp;
        }
        this.b = 0;
        this.c = 0;
    }

    // XORs the data in place with the next bytes of the keystream
    public void a(byte[] data) {
        // Both positions carry over between calls, so data split across calls gets the same bytes
        // as one call.
        int myPos = this.b;
        int myAcc = this.c;
        for (int i = 0; i < data.length; i++) {
            myPos++;
            myPos &= 0xFF;
            myAcc += this.a[myPos] & 0xFF;
            myAcc &= 0xFF;
            byte tmp = this.a[myPos];
            this.a[myPos] = this.a[myAcc];
            this.a[myAcc] = tmp;
            data[i] = ((byte) (data[i] ^ this.a[((this.a[myPos] & 0xFF) + (this.a[myAcc] & 0xFF) & 0xFF)]));
        }
        this.b = myPos;
        this.c = myAcc;
    }
}
