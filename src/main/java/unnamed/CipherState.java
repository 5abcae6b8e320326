package unnamed;

// The shared state words that the four bitsliced rounds read and write in place: one word for each name they use.
final class CipherState {
    long A, B, C, D, F, G, H, I, J, K, L, M, N, O, P, Q;
    long S, T, V, W, X, Y, a, aA, aB, aC, aD, aE, aG, aH, aI, aJ;
    long aK, aL, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, aa;
    long ab, ac, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar;
    long as, at, au, av, aw, ax, ay, az, b, bA, bB, bC, bD, bE, bF, bG;
    long bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bT, bU, bV, bW, bX;
    long bY, bZ, ba, bb, bc, bd, be, bg, bh, bi, bj, bk, bl, bm, bn, bo;
    long bp, bq, br, bs, bt, bu, bv, bw, bx, by, bz, c, cb, cc, cd, ce;
    long cf, cg, ch, ci, d, e, f, g, h, i, j, k, l, n, o, p;
    long q, r, s, t, u, v, w, x, y, z;
    long x0, x1, x2, x3, x4, x5, x6, x7, x8, x9, x10, x11, x12, x13, x14, x15;
    long x16, x17, x18, x19, x20, x22, x23, x25, x26, x27, x28, x29, x30, x31, x32, x33;
    long x34, x35, x36, x37, x38, x39, x40, x41, x43, x45, x46, x47, x48, x49, x50, x51;
    long x52, x53, x54, x55, x56, x57, x58, x59, x60, x61, x62, x63, x64, x65, x66, x67;
    long x68, x69, x70, x71, x72, x73, x74, x75, x76, x77, x78, x79, x80, x81, x82, x85;
    long x86, x87, x88, x89, x91, x92, x93, x94, x95, x96, x97, x98, x99, x100, x101, x102;
    long x103, x104, x105, x106, x107, x108, x110, x111, x112, x113, x114, x115, x116, x118, x119, x120;
    long x121, x122, x123, x124, x125, x126, x127, x128, x129, x130, x131, x132, x133, x134, x135, x136;
    long x137, x138, x139, x140, x141, x142, x143, x144, x145, x146, x147, x149, x150, x151, x152, x153;
    long x154, x155, x157, x158, x159, x160, x161, x162, x163, x164;
    long wire1, wire2, wire3, wire4, wire5, wire6, wire7, wire8, wire9, wire10, wire11, wire12, wire13, wire14, wire15, wire16;
    long wire17, wire18, wire19, wire20, wire21, wire22, wire23, wire24, wire25, wire26, wire27, wire28, wire29, wire30, wire31, wire32;
    long wire33, wire34, wire35, wire36, wire37, wire38, wire39, wire40, wire41, wire42, wire43, wire44, wire45, wire46, wire47, wire48;
    long wire49, wire50, wire51, wire52, wire53, wire54, wire55, wire56, wire57, wire58, wire59, wire60, wire61, wire62, wire63, wire64;
    long wire65, wire66, wire67, wire68, wire69, wire70, wire71, wire72, wire73, wire74, wire75, wire76, wire77, wire78, wire79, wire80;
    long wire81, wire82, wire83, wire84, wire85, wire86, wire87, wire88, wire89, wire90, wire91, wire92, wire93, wire94, wire95, wire96;
    long wire97, wire98, wire99, wire100, wire101, wire102, wire103, wire104, wire105, wire106, wire107, wire108, wire109, wire110, wire111, wire112;
    long wire113, wire114, wire115, wire116, wire117, wire118, wire119, wire120, wire121, wire122, wire123, wire124, wire125, wire126, wire127, wire128;
    long wire129, wire130, wire131, wire132, wire133, wire134, wire135, wire136, wire137, wire138, wire139, wire140, wire141, wire142, wire143, wire144;
    long wire145, wire146, wire147, wire148, wire149, wire150, wire151, wire152, wire153, wire154, wire155, wire156, wire157, wire158, wire159, wire160;
    long wire161, wire162, wire163;
    long w0, w1, w2, w3, w4, w6, w7, w8, w9, w10, w11, w12, w13, w14, w15, w16;
    long w17, w18, w19, w21, w22, w23, w24, w25, w26, w27, w29, w30, w31, w32, w33, w34;
    long w35, w36, w37, w38, w39, w40, w41, w42, w43, w44, w45, w46, w47, w48, w50, w51;
    long w52, w53, w54, w55, w56, w57, w58, w59, w60, w61, w62, w63, w64, w65, w66, w67;
    long w68, w69, w70, w71, w72, w73, w74, w75, w76, w77, w78, w79, w80, w81, w82, w83;
    long w85, w86, w87, w88, w89, w90, w91, w92, w93, w94, w95, w96, w97, w98, w99, w100;
    long w101, w102, w103, w104, w105, w106, w107, w108, w109, w110, w111, w112, w113, w114, w115, w116;
    long w117, w118, w119, w120, w121, w122, w124, w125, w126, w127, w128, w129, w130, w131, w132, w133;
    long w134, w136, w137, w138, w139, w140, w141, w142, w143, w144, w145, w146, w147, w148, w149, w150;
    long w151, w152, w153, w154, w155, w156, w157, w158, w159, w160, w161, w162, w163, w164, w165, w166;
    long w167, w168, w169, w170, w171, w172, w173, w174, w175, w176, w177, w178, w179, w180, w181, w182;
    long w183, w184, w185, w186, w187, w188;
}
