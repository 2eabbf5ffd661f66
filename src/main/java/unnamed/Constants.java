/*
 * Plain integer constants whose names state their values. CODE_16_A and CODE_16_B are both 16, and
 * CODE_17_A and CODE_17_B are both 17, so these pairs cannot be told apart by value.
 */
package unnamed;

public interface Constants {
    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_3 = 3;
    int CODE_4 = 4;
    int CODE_5 = 5;
    int CODE_6 = 6;
    int CODE_8 = 8;
    int CODE_10 = 10;
    int CODE_12 = 12;
    int CODE_32 = 32;
    int CODE_64 = 64;
    int CODE_128 = 128;
    int CODE_16_A = 16;
    int CODE_16_B = 16;
    int CODE_17_A = 17;
    int CODE_17_B = 17;
    int CODE_18 = 18;
    int CODE_19 = 19;
    int CODE_20 = 20;
    int CODE_21 = 21;
    int CODE_22 = 22;
    int CODE_23 = 23;
    int CODE_24 = 24;
    int CODE_25 = 25;
    int CODE_26 = 26;
    int CODE_27 = 27;
    int CODE_28 = 28;
    int CODE_30 = 30;
}
