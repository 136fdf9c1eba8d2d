/*
 * Holds one player's feral counters: frenzy stacks gained from hits and lost over time, a running
 * meter built by sprinting, and a speed band taken from recent movement. Attack tracks one open
 * attack at a time and whether it landed; misses shorten the stack deadline. Movement turns
 * position samples into blocks per second, and Pounce caps a leap's horizontal travel. bonus,
 * pounceDistance and pounceVelocity combine these values for Feral.
 */
package net.bradelin.soulrend_origins;

final class FeralState {
    /**
     * Grace and decay values are counted in calls to tick.
     */
    static final int MAX_STACKS = 10, HIT_GRACE = 160, MISS_GRACE = 80, DECAY_INTERVAL = 20;
    static final double FULL_SPEED = 10;
    final Attack attack = new Attack();
    final Movement movement = new Movement();
    int ticks, stacks, deadline, decay, running, grace, speed, heldSpeed;

    void tick(boolean grounded, boolean sprinting, boolean moving, double blocksPerSecond) {
        ticks++;
        speed = speedBand(blocksPerSecond);
        // While grounded, sprint-moving adds 3 up to 300 and refills a 30-tick grace; once grace
        // runs out the meter drains by 5. Airborne ticks leave it unchanged.
        if (grounded)
            if (sprinting && moving) {
                running = Math.min(300, running + 3);
                grace = 30;
            } else if (grace > 0) grace--;
            else running = Math.max(0, running - 5);
        // When the deadline reaches 1, decay is set to 19, so the next tick drops a stack at once
        // and then one every 20 ticks.
        if (deadline == 1) decay = DECAY_INTERVAL - 1;
        if (deadline > 0) deadline--;
        if (deadline == 0 && stacks > 0 && ++decay >= DECAY_INTERVAL) {
            stacks--;
            decay = 0;
        }
    }

    void begin(Object animation, int expiry) {
        // Finishing a still-open attack first makes an unlanded one count as a miss.
        if (attack.active) finish();
        attack.begin(animation, expiry);
        // The band at attack start is kept so slowing down mid-attack does not lower bonus.
        heldSpeed = speed;
    }

    boolean hit() {
        if (!attack.hit()) return false;
        stacks = Math.min(MAX_STACKS, stacks + 1);
        // Each landed attack resets the decay deadline to 160 ticks.
        deadline = HIT_GRACE;
        decay = 0;
        return true;
    }

    void miss() {
        // Only shortens the deadline, to at most 80; it never extends it.
        deadline = Math.min(deadline, MISS_GRACE);
    }

    void finish() {
        if (attack.missed()) miss();
        attack.clear();
        heldSpeed = 0;
    }

    int acceleration() {
        // A running meter of 0..300 gives acceleration 0..10.
        return running / 30;
    }

    double bonus() {
        double pursuit = 1 + acceleration() / 10.0;
        // Example: 4 stacks, band 6, running 150 (acceleration 5): 4*6*0.005*1.5 = 0.18, an 18%
        // bonus.
        return stacks * Math.max(speed, attack.active ? heldSpeed : 0) * .005 * pursuit;
    }

    double pounceDistance() {
        return 3 + .7 * speed;
    }

    double pounceVelocity() {
        return .4 + .1 * speed;
    }

    // Maps blocks per second onto a 0..10 band.
    static int speedBand(double speed) {
        // The epsilon keeps values such as 7.0 from flooring to 6; 7.5 blocks/s gives 7, anything
        // at or above 10 gives 10, and NaN or infinity gives 0.
        return Double.isFinite(speed)
                ? Math.max(0, Math.min(MAX_STACKS, (int) Math.floor(
                speed / FULL_SPEED * MAX_STACKS + 1E-6)))
                : 0;
    }

    static final class Attack {
        Object animation;
        boolean active, landed;
        /**
         * -1 means the attack has no tick-based expiry.
         */
        int expires = -1;

        boolean begin(Object nextAnimation, int expiry) {
            boolean previous = active && !landed;
            animation = nextAnimation;
            active = true;
            landed = false;
            expires = expiry;
            return previous;
        }

        boolean hit() {
            if (!active || landed) return false;
            landed = true;
            return true;
        }

        boolean matches(Object endedAnimation) {
            return active && animation == endedAnimation;
        }

        boolean missed() {
            return active && !landed;
        }

        void clear() {
            animation = null;
            active = landed = false;
            expires = -1;
        }
    }

    static final class Movement {
        private final double[] samples = new double[4];
        private int index, count;
        private double sum, x, z;
        private Object dimension;
        private boolean initialised;
        boolean moving;

        /**
         * Jumps over 8 blocks, a dimension change, non-finite values or the first call reset the
         * window and return 0; otherwise the mean of up to 4 per-tick distances is scaled by 20,
         * so 0.25 per tick gives 5 blocks/s.
         */
        double sample(double nextX, double nextZ, Object nextDimension) {
            double dx = nextX - x, dz = nextZ - z;
            double displacement = Math.hypot(dx, dz);
            boolean invalid = !initialised || !nextDimension.equals(dimension)
                    || !Double.isFinite(displacement) || displacement > 8;
            x = nextX;
            z = nextZ;
            dimension = nextDimension;
            initialised = true;
            if (invalid) {
                count = index = 0;
                sum = 0;
                moving = false;
                return 0;
            }
            moving = displacement >= .02;
            // Ring buffer: a full window subtracts the sample being overwritten before adding the
            // new one.
            if (count == samples.length) sum -= samples[index];
            else count++;
            samples[index] = displacement;
            sum += displacement;
            index = (index + 1) % samples.length;
            return sum / count * 20;
        }
    }

    static final class Pounce {
        private double x, y, z, travelled;
        private final double maximum;
        private boolean airborne;
        private int ticks;
        boolean finished;

        record Limit(double x, double y, double z, double previousX, double previousY,
                double previousZ) {
        }

        Pounce(double x, double y, double z, double maximum) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.maximum = maximum;
        }

        /**
         * Returns a Limit only when this step crosses the cap; previousX/Y/Z are the last accepted
         * position.
         */
        Limit sample(double nextX, double nextY, double nextZ, boolean grounded) {
            if (finished) return null;
            ticks++;
            if (!grounded) airborne = true;
            double segment = Math.hypot(nextX - x, nextZ - z);
            if (segment > 8 || !Double.isFinite(segment)) {
                finished = true;
                return null;
            }
            // Example: cap 6.5, travelled 5, segment 3 gives fraction 0.5, so the limit lies
            // halfway along this step; segment > 0 avoids dividing by zero.
            if (travelled + segment >= maximum && segment > 0) {
                double fraction = Math.max(0, (maximum - travelled) / segment);
                finished = true;
                return new Limit(x + (nextX - x) * fraction, y + (nextY - y) * fraction,
                        z + (nextZ - z) * fraction, x, y, z);
            }
            // Ends on landing after being airborne, on still being grounded after 4 ticks, or
            // after 80 ticks.
            if (grounded && airborne || grounded && ticks > 4 || ticks > 80) finished = true;
            else {
                travelled += segment;
                x = nextX;
                y = nextY;
                z = nextZ;
            }
            return null;
        }
    }
}
