// Stand-in for the ad SDK's splash dismiss extra info (b.a.g.b, not served; an ad service): the
// placeholder splash carries none.
package b.a.g.b;

public class f {
}
