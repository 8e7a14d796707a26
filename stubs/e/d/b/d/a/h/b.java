// Stand-in for Play Core's OnSuccessListener (obfuscated name e.d.b.d.a.h.b).
package e.d.b.d.a.h;

public interface b {
    void a(Object result);
}
