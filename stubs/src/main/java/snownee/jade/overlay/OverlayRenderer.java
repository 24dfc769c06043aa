// Stand-in for Jade: the overlay's fade.
package snownee.jade.overlay;

public final class OverlayRenderer {
    public static final Animation animation = new Animation();

    public static final class Animation {
        public float alpha;
    }
}
