package com.dortavex.game;

import javax.microedition.lcdui.Graphics;

/**
 * Class particals for game
 */
public class Particles {

    /**
     * Max Particals that can be draw on the screen at the same time
     */
    public static final int MAX_PARTICLES = 500;
    /**
     * Lifetime of the normal particle type
     */
    public static final int PARTICLE_TYPE_NORMAL_LIFE = 10;
    /**
     * Lifetime of the particales for the Pieces of the character
     */
    public static final int PARTICLE_TYPE_ALIEN_PIECES_LIFE = 350;
    /**
     * Parallel arrays, one slot per particle, all indexed by the same slot number.
     */
    private static boolean[] particleActive = new boolean[MAX_PARTICLES];
    private static int[] partX = new int[MAX_PARTICLES];
    private static int[] partY = new int[MAX_PARTICLES];
    private static int[] partY2 = new int[MAX_PARTICLES];
    private static int[] partVelX = new int[MAX_PARTICLES];
    private static int[] partVelY = new int[MAX_PARTICLES];
    private static int[] partAccX = new int[MAX_PARTICLES];
    private static int[] partAccY = new int[MAX_PARTICLES];
    private static int[] partCol = new int[MAX_PARTICLES];
    private static int[] partSize = new int[MAX_PARTICLES];
    private static int[] partLife = new int[MAX_PARTICLES];
    private static int[] partFrame = new int[MAX_PARTICLES];
    private static int[] partType = new int[MAX_PARTICLES];
    public static int[] color = new int[6];
    private static int particleMainCounter = 0;

    /**
     * Initialize the particle slots and the color table
     */
    static final void initParticles() {
        // A new array deactivates every slot. The other arrays keep stale values until
        // createParticle overwrites them.
        particleActive = new boolean[MAX_PARTICLES];
        particleMainCounter = 0;
        color = new int[]{0xd22202, 0xffdf00, 0x4ad202, 0x02b1d2, 0xd202b1, 0x4844f9};

    }

    /**
     * Create the Particle with color ,size,x,y, position and location etc
     *
     * @param i_X intiger
     * @param i_Y intiger
     * @param i_Y2 intiger
     * @param i_VelX intiger
     * @param i_VelY integer
     * @param i_AccX intiger
     * @param i_AccY integer
     * @param i_Size intiger
     * @param i_Col intiger
     * @param l_life intiger
     * @param i_type intigers
     * @param i_frame intiger
     */
    static final void createParticle(int i_X,
            int i_Y,
            int i_Y2,
            int i_VelX,
            int i_VelY,
            int i_AccX,
            int i_AccY,
            int i_Size,
            int i_Col,
            int l_life,
            int i_type,
            int i_frame) {
        // Slots are used as a ring. The counter advances even when the slot is busy, so the new
        // particle is silently dropped rather than placed in another free slot.
        if (!particleActive[particleMainCounter]) {
            particleActive[particleMainCounter] = true;
            partX[particleMainCounter] = i_X;
            partY[particleMainCounter] = i_Y;
            partY2[particleMainCounter] = i_Y2;
            partVelX[particleMainCounter] = i_VelX;
            partVelY[particleMainCounter] = i_VelY;
            partAccX[particleMainCounter] = i_AccX;
            partAccY[particleMainCounter] = i_AccY;
            partSize[particleMainCounter] = i_Size;
            partCol[particleMainCounter] = i_Col;
            partFrame[particleMainCounter] = i_frame;
            partLife[particleMainCounter] = l_life;
            partType[particleMainCounter] = i_type;
        }
        particleMainCounter++;
        // Wrap back to slot 0 after slot 499.
        if (particleMainCounter >= MAX_PARTICLES) {
            particleMainCounter = 0;
        }
    }

    /**
     * Update the position, velocity and lifetime of the active particles
     */
    static final void updateParticles() {
        for (int i = 0; i < MAX_PARTICLES; i++) {
            if (particleActive[i]) {
                // A particle created with life n moves n times and is deactivated on the following
                // pass. Life 0 never moves.
                if (partLife[i] <= 0) {
                    particleActive[i] = false;
                } else {
                    partLife[i]--;
                    // Integer division slows the motion and truncates toward zero. A velocity of 5
                    // moves 1 px in X and 2 px in Y, and an X velocity between -2 and 2 does not
                    // move at all.
                    partX[i] += (partVelX[i] / 3);
                    partY[i] += (partVelY[i] / 2);
                    // Acceleration is applied after the move, so the first step uses the creation
                    // velocity.
                    partVelX[i] += partAccX[i];
                    partVelY[i] += partAccY[i];
                }
            }
        }
    }

    /**
     * Deactivate all particles
     */
    static final void resetParticles() {
        // The ring counter is left where it is, and the next particle goes into that slot.
        for (int i = 0; i < MAX_PARTICLES; i++) {
            particleActive[i] = false;
        }
    }

    /**
     * Draw the object on the screen
     *
     * @param g Graphics
     */
    static final void paintParticles(Graphics g) {
        for (int i = 0; i < MAX_PARTICLES; i++) {
            if (particleActive[i]) {
                // partCol is an index into sprParticles, not an RGB value, so it must stay within
                // that array.
                GameHandler.game.sprParticles[partCol[i]].setFrame(partFrame[i]);
                GameHandler.game.sprParticles[partCol[i]].setPosition(partX[i], partY[i]);
                GameHandler.game.sprParticles[partCol[i]].paint(g);
            }
        }
    }
}
