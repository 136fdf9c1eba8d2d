// Stand-in for Minecraft: an immutable vector; x, y, z and their SRG names hold the same values.
package net.minecraft.world.phys;

import net.minecraft.core.Position;

public class Vec3 implements Position {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
    public final double x, y, z;
    public final double f_82479_, f_82480_, f_82481_;
    public Vec3(double x, double y, double z) { this.x = f_82479_ = x; this.y = f_82480_ = y; this.z = f_82481_ = z; }
    @Override public double m_7096_() { return x; }
    @Override public double m_7098_() { return y; }
    @Override public double m_7094_() { return z; }
    public double horizontalDistance() { return m_165924_(); }
    public double m_165924_() { return Math.sqrt(x * x + z * z); }
    public Vec3 m_82490_(double f) { return new Vec3(x * f, y * f, z * f); }
    public Vec3 m_82520_(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 m_82541_() { double l = m_82553_(); return l < 1.0E-4 ? f_82478_ : new Vec3(x / l, y / l, z / l); }
    public Vec3 subtract(Vec3 v) { return m_82546_(v); }
    public Vec3 m_82546_(Vec3 v) { return new Vec3(x - v.x, y - v.y, z - v.z); }
    public Vec3 m_82549_(Vec3 v) { return new Vec3(x + v.x, y + v.y, z + v.z); }
    public double m_82553_() { return Math.sqrt(x * x + y * y + z * z); }
    /**
     * Squares a square root, while Minecraft sums squared differences, so the results may round
     * differently.
     */
    public double m_82557_(Vec3 v) { return m_82546_(v).m_82553_() * m_82546_(v).m_82553_(); }
    /**
     * Compares with ==, so NaN parts never match and 0.0 matches -0.0; Minecraft uses
     * Double.compare.
     */
    @Override public boolean equals(Object o) { return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
