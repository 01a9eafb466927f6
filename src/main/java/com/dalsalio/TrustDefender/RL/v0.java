package com.dalsalio.TrustDefender.RL;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;
import util.stringcodec.StringDecoder2;

public class v0 {
    private static final String a_4 = v.q(v0.class);

    public static class b
    {
        public final int a;

        public final int b;

        public final int c;

        public final int d;

        public final boolean e;

        public b(int signalMin, int signalMax, int rssiLow, int rssiHigh, boolean hasCellRange)
        {
            this.a = signalMin;
            this.b = signalMax;
            this.c = rssiLow;
            this.d = rssiHigh;
            this.e = hasCellRange;
        }
    }

    public static class a
    {
        public final double a;

        public final double b;

        public final Float c;

        public final boolean d;

        public final boolean e;

        public a(double latitude, double longitude, Float accuracy, boolean hasSpeed, boolean hasAltitude)
        {
            this.a = latitude;
            this.b = longitude;
            this.c = accuracy;
            this.d = hasSpeed;
            this.e = hasAltitude;
        }
    }

    public class c {
        public final int a_4;

        public final int b_4;

        public final String v_2;

        public final long h_3;

        public final String s;

        public final long f;

        public final long g;

        public final h1 z;
        public final String w;
        public final String C;
        public final String F;

        public final String y;

        public final int c_3;
        public final int d_3;

        public final String x;

        public final b1 A;

        public final b B;

        public final long i;

        public final long j;

        public final long k;

        public final String o;

        public final String G;

        public final String H;

        public final int J;

        public final int K;

        public final String r;

        public final String p_2;

        public final String q;
        public final String m;
        public final String n;

        public final String t_2;
        public final String u_2;

        public String N;

        public String M;

        public final String l;

        public final String D;

        public final int e;

        public final String I;

        public final int L;

        public final String E;

        /**
         * Default constructor.  Do as little work here as possible.
         */
        public c() {
            a_4 = 0;
            b_4 = 0;

            v_2 = null;
            h_3 = 0L;
            s = null;
            f = 0L;
            g = 0L;
            z = null;
            C = null;
            w = null;
            F = null;
            y = null;

            c_3 = 0;
            d_3 = 0;

            x = null;
            A = b1.NOT_CHECKED;

            o = null;
            p_2 = null;

            q = null;
            m = null;
            n = null;

            t_2 = null;
            u_2 = null;

            l = null;

            D = null;

            e = 0;
            B = null;

            i = 0L;

            j = 0L;
            k = 0L;

            r = null;

            G = "";
            H = "";

            J = 0;
            K = 0;

            L = 0;
            M = null;
            N = null;

            I = null;
            E = null;
        }

        private void a(r request, String path, String paramKey) {
            if (h0.h(path)) {
                String value = c1.e().F(path);
                if (h0.h(value)) {
                    request.j(paramKey, value);
                }
            }
        }

        /**
         * Construct a new profile, reusing what the previous one already holds.
         * @throws InterruptedException if the caller aborts us
         */
        public c(c previous, String rootState, i0 mode, String jailbreakProps) throws InterruptedException {
            long benchmarkTime = u.d.c();

            /* Start from the previous snapshot's values. */
            String hardwareId = previous.o;
            String installKey = previous.n;
            String deviceKey = previous.m;
            String md5Digest = previous.t_2;
            String sha256Digest = previous.u_2;
            String fingerprint = previous.q;
            String buildTag = previous.p_2;
            String locale = previous.l;
            String accountHash = previous.r;
            String rootStateOverride = previous.x;
            String packageVersion = previous.D;
            String primarySim = previous.G;
            String secondarySim = previous.H;
            String extraData = previous.I;
            b sizeBounds = previous.B;
            int primarySimSlot = previous.J;
            int secondarySimSlot = previous.K;

            int flagBits = previous.e;
            long startMark = previous.j, endMark = previous.k;

            d1 encoder = new d1();

            v_2 = t0.g();
            encoder.a(StringDecoder2.decode("", '\u00da', '\u0003'), StringDecoder2.decode("", '\u00b6', '\u0004'));

            v.h(v0.g(), StringDecoder2.decodeExtended("", '\u00de', '\u00ff', '\u0001'));
            if ((v0.c(v0.this).get() & 8L) != 0L) {
                t0.c screenRec = new t0.c();
                int width = 0, height = 0;
                if (t0.M(screenRec)) {
                    width = screenRec.a;
                    height = screenRec.b;
                }

                encoder.a(StringDecoder2.decode("", '\u00da', '\0'), StringDecoder2.decode("", '\u0093', '\0'));
                this.a_4 = width;
                this.b_4 = height;
                this.F = TimeZone.getDefault().getID();
            } else {
                this.a_4 = 0;
                this.b_4 = 0;
                this.F = null;
            }

            this.C = t0.t(v0.this.e);

            encoder.a(StringDecoder2.decodeExtended("", 'x', '\u00d1', '\u0001'), StringDecoder2.decode("", '2', '\u0004'));

            if (hardwareId == null) {
                hardwareId = f1.l(v0.this.e);
                encoder.a(StringDecoder2.decodeExtended("", 'C', '\u00cb', '\u0001'), StringDecoder2.decode("", '|', '\0'));
            }

            if (primarySimSlot == 0) {
                /* Read sim info if we haven't already */
                primarySim = f1.e(v0.this.e, 0);
                primarySimSlot = f1.k(v0.this.e, 0);

                secondarySim = f1.e(v0.this.e, 1);

                if(h0.h(secondarySim) && h0.h(primarySim)
                        && secondarySim.equals(primarySim)){
                    // Identical values in both slots count as a single one
                    secondarySim = "";
                    secondarySimSlot = 0;
                }else {
                    secondarySimSlot = f1.k(v0.this.e, 1);
                }
            }

            if (packageVersion == null) {
                packageVersion = f1.g(v0.this.e);
                encoder.a(StringDecoder2.decode("", 'H', '\u0004'), StringDecoder2.decodeExtended("", '\u00e5', '>', '\u0003'));
            }

            if (installKey == null || deviceKey == null) {
                String baseKey = f1.d(v0.this.e);
                v0.f(mode);
                encoder.a(StringDecoder2.decode("", '{', '\u0001'), StringDecoder2.decodeExtended("", '\u008f', '\u00ec', '\0'));

                if (installKey == null) {
                    installKey = f1.o(baseKey);
                }
                v0.f(mode);

                if (deviceKey == null) {
                    deviceKey = f1.c(v0.this.f, baseKey, hardwareId, v0.this.e);
                }
                encoder.a(StringDecoder2.decodeExtended("", 'q', '\u0001', '\u0002'), StringDecoder2.decodeExtended("", '\u0017', '\u00e1', '\0'));
            }
            v0.f(mode);

            if ((v0.c(v0.this).get() & 0x10L) != 0L) {
                k0 reader = new k0(v0.this.e);
                c_3 = reader.l();
                d_3 = reader.k();
            } else {
                c_3 = 0;
                d_3 = 0;
            }

            encoder.a(StringDecoder2.decode("", 'a', '\0'), StringDecoder2.decodeExtended("", '\u00a9', '\u001a', '\u0002'));

            v0.f(mode);
            if (accountHash == null) {
                accountHash = t0.F(v0.this.e);
            }
            encoder.a(StringDecoder2.decode("", '\u00d4', '\u0002'), StringDecoder2.decode("", '\u007f', '\u0004'));

            if ((v0.c(v0.this).get() & 0x800L) != 0L && md5Digest == null) {
                md5Digest = p.c(v0.this.e, q0.MD5);
                sha256Digest = p.c(v0.this.e, q0.SHA256);
                encoder.a(StringDecoder2.decode("", 'c', '\u0005'), StringDecoder2.decodeExtended("", '\u001b', 'h', '\u0003'));

                v.a.b(v0.g(), StringDecoder2.decode("", '\u00b8', '\u0004') + md5Digest + StringDecoder2.decode("", ')', '\0') + sha256Digest);
            }

            if (fingerprint == null || buildTag == null) {
                StringBuilder identString = new StringBuilder();
                buildTag = t0.L(identString);
                if (buildTag != null) {
                    fingerprint = identString.toString();
                }

                v.a.b(v0.g(), StringDecoder2.decode("", 'L', '\u0001') + fingerprint + StringDecoder2.decode("", '\u00eb', '\0') + buildTag);
            }
            encoder.a(StringDecoder2.decodeExtended("", '\u00e7', 'd', '\u0002'), StringDecoder2.decode("", '\u00f2', '\u0005'));

            v0.f(mode);
            this.f = t0.s();
            encoder.a(StringDecoder2.decodeExtended("", '7', 'i', '\u0003'), StringDecoder2.decodeExtended("", 'f', '\u00cb', '\u0001'));

            v0.f(mode);
            if(locale == null) {
                locale = t0.N(v0.this.e);
                v.a.b(v0.g(), StringDecoder2.decodeExtended("", '\u00a8', '\u0080', '\u0001') + locale);
                encoder.a(StringDecoder2.decode("", '#', '\u0004'), StringDecoder2.decodeExtended("", 'Y', '\u0003', '\u0001'));
            }
            v0.f(mode);
            this.g = t0.Q();
            encoder.a(StringDecoder2.decode("", '.', '\u0005'), StringDecoder2.decode("", ']', '\u0002'));

            v0.f(mode);
            this.h_3 = t0.m();
            encoder.a(StringDecoder2.decode("", 'J', '\u0003'), StringDecoder2.decode("", '\u00ea', '\u0002'));

            v0.f(mode);
            this.s = t0.f(g, f);
            encoder.a(StringDecoder2.decode("", '\u0015', '\u0001'), StringDecoder2.decodeExtended("", '\u009d', '\u00ba', '\u0002'));

            if ((v0.c(v0.this).get() & 0x8000L) != 0L) {
                v0.f(mode);
                this.z = t0.O(v0.this.e);
                encoder.a(StringDecoder2.decodeExtended("", '\u00f3', '\u000f', '\u0003'), StringDecoder2.decode("", 'i', '\u0004'));
            } else {
                this.z = null;
            }
            if ((v0.c(v0.this).get() & 0x8000000000000L) != 0L) {
                v0.f(mode);
                this.w = t0.V(v0.this.e);
                encoder.a(StringDecoder2.decodeExtended("", '\u0006', '\u00f9', '\u0001'), StringDecoder2.decodeExtended("", '4', '\u00e8', '\u0003'));
                v0.f(mode);
                this.y = t0.i(v0.this.e);
                encoder.a(StringDecoder2.decodeExtended("", '\u001b', '\u00a9', '\u0001'), StringDecoder2.decodeExtended("", 'M', '\u00d1', '\u0003'));
            } else {
                this.y = null;
                this.w = null;
            }
            v0.f(mode);

            /* A root state passed in by the caller takes precedence. */
            String cellData = null;
            if (! h0.o(rootState)) {
                rootStateOverride = rootState;
            } else if (h0.o(rootStateOverride)){
                if ((v0.c(v0.this).get() & 0x20000L) != 0L) {
                    rootStateOverride = t0.c(v0.this.e);
                }
            }
            encoder.a(StringDecoder2.decode("", '\u00c5', '\u0004'), StringDecoder2.decodeExtended("", '\u00f3', '\u0013', '\u0002'));

            if ((v0.c(v0.this).get() & 0x40000L) != 0L){
                A = t0.E();
            } else {
                A = b1.NOT_CHECKED;
            }
            encoder.a(StringDecoder2.decode("", '\u0085', '\u0001'), StringDecoder2.decodeExtended("", 's', '\u0014', '\u0003'));

            if(sizeBounds == null && (v0.c(v0.this).get() & 0x800000L) != 0L){
                sizeBounds = t0.I();
            }

            if((v0.c(v0.this).get() & 0x20000000L) != 0L){
                cellData = c1.e().C(v0.this.e);
                v.a.b(v0.g(), cellData == null ? StringDecoder2.decodeExtended("", '\u00f8', '=', '\0') : StringDecoder2.decodeExtended("", '\u00e4', '\u00a6', '\u0001') + cellData);
                encoder.a(StringDecoder2.decode("", 'A', '\u0001'), StringDecoder2.decode("", '\u008e', '\u0004'));
            }

            if((v0.c(v0.this).get() & 0x100000000L) != 0L && startMark == 0L && endMark == 0L){
                startMark = t0.z(v0.this.e);
                endMark = t0.y(v0.this.e);

                if(startMark > endMark){
                    if(startMark - endMark < 300L){
                        endMark = 0L;
                    }else{
                        v.e(v0.g(), StringDecoder2.decodeExtended("", ']', '*', '\u0002') + String.format(Locale.ENGLISH, StringDecoder2.decodeExtended("", '\u008f', '"', '\u0002'), startMark, endMark));
                        startMark = 0L;
                        endMark = 0L;
                    }
                }
            }

            if ((v0.c(v0.this).get() & 0x4000000000000L) != 0L) {
                extraData = t0.x(v0.this.e);
            }

            /* Copy collected values to this snapshot. */
            this.n = installKey;
            this.m = deviceKey;
            this.o = hardwareId;
            this.t_2 = md5Digest;
            this.u_2 = sha256Digest;
            this.q = fingerprint;
            this.p_2 = buildTag;
            this.l = locale;
            this.x = rootStateOverride;
            this.r = accountHash;

            this.B = sizeBounds;

            this.D = packageVersion;
            this.i = u.d.c() - benchmarkTime;

            this.j = startMark;
            this.k = endMark;

            this.G = primarySim;
            this.H = secondarySim;

            this.J = primarySimSlot;
            this.K = secondarySimSlot;
            this.I = extraData;

            /* A bitmask found by an earlier snapshot is kept. */
            if (flagBits == 0 && (v0.c(v0.this).get() & 0x4000000L) != 0L){
                flagBits = b(v0.this.e, jailbreakProps);
                encoder.a(StringDecoder2.decode("", '\u00d4', '\0'), StringDecoder2.decodeExtended("", 'y', '\u00a7', '\u0003'));
            }

            this.e = flagBits;
            this.E = cellData;

            this.L = t0.K();
        }

        private int b(x ctx, String props) {
            String developer = t0.D();
            int flagMask = 1;
            if (developer != null) {
                v.a.a(v0.g(), StringDecoder2.decode("", '\u00b1', '\u0001') + developer);
            } else {
                flagMask = 0;
            }

            if (!c1.e().B() && c1.e().l()) {
                flagMask |= 2;
            }

            n0 jailbroken = new n0(ctx, props, StringDecoder2.decodeExtended("", '\u00ec', '\u0084', '\0'),
                    x, null,  false);
            String modeFile = f1.a(ctx);
            n0 debuggable = new n0(ctx, props, StringDecoder2.decodeExtended("", '\u000b', '\u0094', '\u0002'), v0.this.f,
                    modeFile, true);

            if (debuggable.a(ctx) || jailbroken.a(ctx)) {
                flagMask |= 4;
            }

            if (v0.a() && flagMask == 0) {
                n0 check1 = new n0(ctx, props,
                        StringDecoder2.decodeExtended("", '"', 'Y', '\u0002'),
                        D, f1.g(ctx), true);

                n0 check2 = new n0(ctx, props,
                        StringDecoder2.decode("", '\u007f', '\u0002'),
                        o, f1.l(ctx), true);

                if (check1.a(ctx) ||
                    check2.a(ctx)) {
                    flagMask |= 4;
                }
            }

            return flagMask;
        }

        private String d(o0 source, String key) {
            String libDir = v0.this.e.a.getApplicationInfo().nativeLibraryDir;
            String libName = source.e(key);
            if(h0.h(libDir) && h0.h(libName)) {
                return libDir + StringDecoder2.decodeExtended("", '\u00e7', 'a', '\u0003') + libName + StringDecoder2.decode("", '\u00c1', '\u0002');
            }
            return "";
        }

        private String g() {
            if(B == null){
                return "";
            }
            String model = "";
            StringBuilder buffer = new StringBuilder(StringDecoder2.decodeExtended("", '\u00a2', '\u00d1', '\u0003'));
            boolean first = true;
            if(B.c >= 0) {
                buffer.append(StringDecoder2.decodeExtended("", 'C', '\u00f8', '\0'));
                buffer.append(B.c);
                first = false;
            }
            if (B.d >= 0) {
                if (first) {
                    first = false;
                } else {
                    buffer.append(StringDecoder2.decodeExtended("", '\u0094', '\u00b9', '\u0003'));
                }
                buffer.append(StringDecoder2.decode("", '\u008d', '\u0005'));
                buffer.append(B.d);
            }
            if (B.a >= 0) {
                if (first) {
                    first = false;
                } else {
                    buffer.append(StringDecoder2.decode("", '\u00a7', '\u0001'));
                }
                buffer.append(StringDecoder2.decodeExtended("", '$', '\u0091', '\u0001'));
                buffer.append(B.a);
            }
            if (B.b >= 0) {
                if (first) {
                    first = false;
                } else {
                    buffer.append(StringDecoder2.decode("", '\u0088', '\u0002'));
                }
                buffer.append(StringDecoder2.decode("", '0', '\u0004'));
                buffer.append(B.b);
            }
            if (B.e || B.c >= 0 || B.d >= 0) {
                if (!first) {
                    buffer.append(StringDecoder2.decodeExtended("", '1', 's', '\u0003'));
                }
                buffer.append(StringDecoder2.decodeExtended("", 'F', '\u009e', '\u0003'));
                buffer.append(B.e);
            }
            buffer.append(StringDecoder2.decodeExtended("", '\u00c8', '\t', '\0'));
            if(buffer.length() > 2){
                model = buffer.toString();
            }
            return model;
        }

        public r c(r output, xuuuxu encoder,
                String userId, String orgId, Map<String, String> encodedProfile, o0 configSource, boolean highPriority) {
            if (output == null) {
                output = new r();
            }

            d1 tracker = new d1();

            if (t0.r()) {
                M = t0.W();
            }

            if((v0.c(v0.this).get() & 0x200000L) != 0L) {
                w provider = configSource.f();
                if(provider != null){
                    N = provider.o(v0.this.e.a, t.a());
                }
            }

            output.l(255);

            output.j(StringDecoder2.decode("", '\u001b', '\u0005'), encoder.w);

            output.j(StringDecoder2.decode("", 'e', '\u0002'), String.valueOf(a_4));
            output.j(StringDecoder2.decodeExtended("", '{', 'W', '\u0002'), String.valueOf(b_4));

            output.j(StringDecoder2.decode("", '\u00e1', '\u0001'), F);

            output.h(StringDecoder2.decode("", '\u0099', '\u0005'), v0.this.h_3, true);
            output.h(StringDecoder2.decode("", 'g', '\u0002'), v0.this.i, true);
            output.j(StringDecoder2.decode("", '\u00e9', '\0'), h0.j(userId+orgId));
            output.h(StringDecoder2.decode("", '\u00cd', '\0'), r, true);
            output.h(StringDecoder2.decodeExtended("", '\u0019', 'b', '\0'), this.s, true);

            output.j(StringDecoder2.decode("", '\u009a', '\u0001'), t_2);
            output.j(StringDecoder2.decodeExtended("", 'f', '6', '\u0003'), u_2);

            output.j(StringDecoder2.decode("", '\u00dd', '\u0001'), v0.this.j);

            output.j(StringDecoder2.decode("", '\u00bc', '\u0001'), q);
            output.h(StringDecoder2.decode("", '\u0018', '\u0004'), p_2, true);
            output.h(StringDecoder2.decode("", '{', '\u0003'), ((u.c.b) null).a_4, true);
            output.h(StringDecoder2.decodeExtended("", '\u00fd', 'K', '\u0001'), ((u.c.b) null).d, true);
            output.h(StringDecoder2.decodeExtended("", '\u00b2', 'k', '\u0002'), e0.e, true);
            output.h(StringDecoder2.decodeExtended("", '1', '\b', '\u0002'), v_2, true);
            output.h(StringDecoder2.decode("", '\u00bb', '\u0002'), u.c.e + StringDecoder2.decode("", 'u', '\u0005') + u.c.m, true);
            output.h(StringDecoder2.decodeExtended("", '1', 'l', '\u0001'), u.c.i, true);
            output.h(StringDecoder2.decodeExtended("", '\u009c', '\u0090', '\u0003'), u.c.j, true);
            output.h(StringDecoder2.decode("", '\u00da', '\u0002'), t0.o(), true);


            output.h(StringDecoder2.decodeExtended("", '\u00ac', '\u00e9', '\0'), t0.v(), true);

            output.j(StringDecoder2.decodeExtended("", 'i', 'V', '\u0002'), m);
            output.j(StringDecoder2.decode("", '-', '\u0004'), n);

            output.j(StringDecoder2.decode("", '\u0090', '\u0002'), StringDecoder2.decodeExtended("", '\u00de', '.', '\u0002'));

            output.j(StringDecoder2.decodeExtended("", '\u00e8', '2', '\u0002'), this.A != null ? this.A.a() : null);
            output.j(StringDecoder2.decodeExtended("", '\u00fa', '\u0014', '\u0002'), StringDecoder2.decodeExtended("", '\u00e2', 'v', '\u0001'));


            output.f(StringDecoder2.decodeExtended("", '\u008d', '\u00dd', '\0'), w == null ? "" : w, 2048);
            output.j(StringDecoder2.decode("", 'b', '\u0004'), f == 0L ? "" : String.valueOf(f));
            output.j(StringDecoder2.decode("", '\u0001', '\u0001'), l);
            output.j(StringDecoder2.decodeExtended("", '\u00eb', 'N', '\u0001'), g == 0L ? "" : String.valueOf(g));
            output.j(StringDecoder2.decodeExtended("", '\u00d6', '\u009c', '\u0002'), h_3 == 0L ? "" : String.valueOf(h_3));

            output.j(StringDecoder2.decode("", '\u00d6', '\u0004'), y==null ? "" : y);

            output.j(StringDecoder2.decode("", '\u009b', '\u0003'), x);

            output.j(StringDecoder2.decode("", 'T', '\u0005'), C == null ? "" : C);

            output.j(StringDecoder2.decode("", '\u00d8', '\u0005'), h0.q(t0.S(v0.this.e)));

            output.j(StringDecoder2.decodeExtended("", '+', '\u00de', '\u0003'), D);
            output.j(StringDecoder2.decode("", 'w', '\u0003'), v0.this.f);

            output.j(StringDecoder2.decode("", '\u0082', '\u0004'), Math.max(c_3, d_3) + StringDecoder2.decodeExtended("", '\u0017', '\n', '\u0003') +  Math.min(c_3, d_3));

            if(this.z != null) {
                String ssid = this.z.b();
                output.j(StringDecoder2.decode("", '#', '\u0004'), ssid == null ? "" : ssid);
                String bssid = this.z.e();
                output.j(StringDecoder2.decodeExtended("", 'U', '\u00af', '\u0002'), bssid == null ? "" : h0.a(bssid.getBytes()));
                output.j(StringDecoder2.decodeExtended("", ' ', '\u00da', '\0'), bssid == null ? "" :  bssid);

                String capabilities = this.z.c();
                output.j(StringDecoder2.decodeExtended("", '\u00ec', 'E', '\u0001'), capabilities == null ? "" : capabilities);
                String ipAddressV4 = this.z.i();
                output.j(StringDecoder2.decode("", '\u00b7', '\u0002'), ipAddressV4 == null ? "" : ipAddressV4);
                String ipAddressV6 = this.z.p();
                output.j(StringDecoder2.decode("", '#', '\u0005'), ipAddressV6 == null ? "" : ipAddressV6);
                String level = this.z.g();
                output.f(StringDecoder2.decodeExtended("", '\u008b', '\u00c1', '\u0002'), level == null ? "" : level, -1);
                String linkSpeed = this.z.k();
                output.j(StringDecoder2.decodeExtended("", '\u00a6', 'B', '\0'), linkSpeed == null ? "" : linkSpeed);
                String macAddress = this.z.m();
                output.j(StringDecoder2.decode("", '7', '\u0004'), macAddress == null ? "" : macAddress);
                String networkId = this.z.a();
                output.j(StringDecoder2.decode("", '4', '\u0001'), networkId == null ? "" : networkId);
            }

            String baseLibPath = v0.this.e.a.getApplicationInfo().nativeLibraryDir
                    .concat(StringDecoder2.decodeExtended("", '\u00b9', 'I', '\u0002')
                    .concat(StringDecoder2.decodeExtended("", 'k', 'S', '\u0001'))
                    .concat(StringDecoder2.decode("", 'y', '\u0002')));

            List<String> libList = new ArrayList<>();
            libList.add(baseLibPath);

            String firstLib = d(configSource, StringDecoder2.decode("", '\u00cc', '\u0001'));
            if(h0.h(firstLib)){
                libList.add(firstLib);
            }

            String secondLib = d(configSource, StringDecoder2.decodeExtended("", '{', '\u00cd', '\0'));
            if(h0.h(secondLib)){
                libList.add(secondLib);
            }

            if((v0.c(v0.this).get() & 0x800L) != 0L) {
                a(output, baseLibPath, StringDecoder2.decodeExtended("", '\u00bc', '\u00eb', '\u0002'));
                a(output, secondLib, StringDecoder2.decode("", '\u0080', '\u0005'));
                a(output, firstLib, StringDecoder2.decodeExtended("", '?', 'h', '\u0002'));
            }

            if(t0.h()){
                output.h(StringDecoder2.decodeExtended("", '\u0086', '\u00d4', '\u0002'), this.o, true);

                if (h0.h(G)) {
                    output.h(StringDecoder2.decodeExtended("", '\u00d6', '\u00d9', '\u0002'), G, true);
                }

                if (h0.h(H)) {
                    output.h(StringDecoder2.decode("", '\u0097', '\u0004'), H, true);
                }

                if (J != 0){
                    output.h(StringDecoder2.decodeExtended("", '\u00e1', 'T', '\u0001'), String.valueOf(J), true);
                }

                if (K != 0){
                    output.h(StringDecoder2.decode("", 'I', '\u0005'), String.valueOf(K), true);
                }
            }

            if (j != 0L) {
                output.j(StringDecoder2.decode("", '\u00a5', '\u0005'), Long.toString(j));
            }

            if (k != 0L) {
                output.j(StringDecoder2.decodeExtended("", ',', '\u008d', '\0'), Long.toString(k));
            }


            if (E != null) {
                output.f(StringDecoder2.decode("", '\r', '\u0002'), E, 1024);
            }

            if (L > 0) {
                output.j(StringDecoder2.decodeExtended("", 'v', 'X', '\0'), Integer.toString(L));
            }

            if (h0.h(I)) {
                output.put(StringDecoder2.decode("", '\u008d', '\u0003'), I);
            }

            /* Concatenated values passed on to the signing providers below */
            String namespace = "";

            if (M != null) {
                output.j(StringDecoder2.decodeExtended("", '\u009e', '\u00c6', '\u0002'), M);
                namespace = namespace.concat(M);
            }

            if (N != null) {
                output.j(StringDecoder2.decode("", 'k', '\u0003'), N);
                namespace = namespace.concat(N);
            }

            if (encodedProfile != null && ! encodedProfile.isEmpty()) {
                output.d(encodedProfile);
                final String extraValue = encodedProfile.get(StringDecoder2.decode("", ';', '\u0002'));
                if (h0.h(extraValue)) {
                    output.j(StringDecoder2.decode("", '\'', '\u0003'), extraValue);
                    namespace = namespace.concat(extraValue);
                }
            }

            z0 signedData = null;
            if((v0.c(v0.this).get() & 0x8000000L) != 0L) {
                w provider = configSource.f();
                if(provider != null && provider.n()) {
                    signedData = provider.m(encoder.y, namespace, v0.this.e.a);
                }

                if(signedData == null && d0.i(v0.this.e.a)){
                    signedData = d0.b(encoder.y, v0.this.e, namespace);
                    v.a.b(v0.g(), StringDecoder2.decodeExtended("", 'E', '-', '\u0001'));
                }
            }

            v.a.b(v0.g(), StringDecoder2.decode("", '\u00c2', '\0') + M);

            if (highPriority) {
                output.j(StringDecoder2.decode("", '\n', '\u0001'), String.valueOf(a1.d().e()));
                output.f(StringDecoder2.decodeExtended("", '\u00ef', 'f', '\u0001'), h(configSource.a(), libList), 2048);

                String chainBin = d1.c(a1.d().g());
                if(chainBin != null) {
                    output.j(StringDecoder2.decodeExtended("", '\u000e', 'Y', '\u0002'), chainBin);
                }
            }

            r requestParams = new r();
            requestParams.j(StringDecoder2.decodeExtended("", 'k', '\u009c', '\u0002'), userId);
            requestParams.j(StringDecoder2.decode("", 'J', '\u0002'), orgId);
            requestParams.j(StringDecoder2.decodeExtended("", 'O', '5', '\u0003'), encoder.y);
            requestParams.j(StringDecoder2.decodeExtended("", '\u00bc', '\u00a1', '\u0002'), StringDecoder2.decodeExtended("", '\u0083', '\u00cc', '\u0001'));
            requestParams.j(StringDecoder2.decode("", '\u0097', '\0'), StringDecoder2.decodeExtended("", '\u00d4', '\u00a8', '\0'));

            if (signedData != null) {
                requestParams.putAll(signedData.a());
            }

            Map<String, String> sdkParams = configSource.d(v0.c(v0.this).get());
            if(sdkParams != null && sdkParams.containsKey(StringDecoder2.decodeExtended("", ';', 'u', '\u0001'))) {
                requestParams.j(StringDecoder2.decodeExtended("", '^', '\u00c0', '\u0003'), sdkParams.get(StringDecoder2.decode("", '\u00e3', '\u0004')));
            }

            tracker.a(StringDecoder2.decode("", 'j', '\u0002'), StringDecoder2.decodeExtended("", '\u00c9', '\t', '\u0001'));
            String profilePayload = output.a();
            tracker.a(StringDecoder2.decodeExtended("", '7', 'f', '\0'), StringDecoder2.decodeExtended("", 'y', '\u00f5', '\u0002'));

            v.a.b(v0.g(), StringDecoder2.decode("", '\u00fc', '\u0004') + output);

            requestParams.j(StringDecoder2.decode("", '\u00e1', '\u0005'), h0.i(profilePayload, orgId));

            if (! requestParams.containsKey(StringDecoder2.decode("", '-', '\0'))){
                v.e(v0.g(), StringDecoder2.decodeExtended("", 'V', '\u00fb', '\u0001'));
            }

            tracker.a(StringDecoder2.decodeExtended("", 'W', '\u00f4', '\0'), StringDecoder2.decode("", '\u00bb', '\u0001'));

            return requestParams;
        }

        public int e(String key) {
            int hash = h0.b(key);
            return hash % 20 + hash % 3 * 21;
        }

        public r f(xuuuxu encoder,
                                     String customerToken,
                                     String sessionId,
                                     a geoFix,
                                     Map<String, String> encodedProfile,
                                     o0 configSource,
                                     mmcccc.n analyticsInfo)
                throws InterruptedException {

            List<String> entries = new ArrayList<>(encoder.C.size());
            r output = new r();
            output.l(255);
            d1 tracker = new d1();
            tracker.a(StringDecoder2.decode("", '\b', '\u0002'), StringDecoder2.decode("", '\u000b', '\0'));

            if ((v0.c(v0.this).get() & 0x4000L) != 0L) {
                entries.addAll(t0.d(v0.this.e, encoder.C));
                if (entries.isEmpty()) {
                    analyticsInfo.a(encoder.C);
                }
            }

            tracker.a(StringDecoder2.decode("", '\u00c7', '\0'), StringDecoder2.decode("", '%', '\u0002'));
            if ((v0.c(v0.this).get() & 0x400000L) != 0L && ! encoder.D.isEmpty()) {
                List<String> matches = t0.d(v0.this.e, encoder.D);
                String matchCount = String.valueOf(matches.size());
                String matchList = h0.u(matches, StringDecoder2.decodeExtended("", 'q', ':', '\u0003'), true);
                output.f(StringDecoder2.decodeExtended("", 'b', '\u00ef', '\0'), matchList, 1024);
                output.j(StringDecoder2.decode("", '\u00a5', '\0'), matchCount);
            }

            tracker.a(StringDecoder2.decode("", 'N', '\u0005'), StringDecoder2.decode("", 'q', '\u0005'));
            if (geoFix != null) {
                output.j(StringDecoder2.decode("", 'K', '\u0002'), String.valueOf(geoFix.a));
                output.j(StringDecoder2.decodeExtended("", '\u00f2', '\u008c', '\u0001'), String.valueOf(geoFix.b));
                output.j(StringDecoder2.decode("", '\u0090', '\u0003'), geoFix.c != null ? String.valueOf(geoFix.c) : "");
            }

            int gpsStatus = 0;
            if(t0.U(v0.this.e)) {
                gpsStatus |= 2;
            }
            if(geoFix != null) {
                if(geoFix.d) {
                    gpsStatus |= 1;
                }
                if(geoFix.e) {
                    gpsStatus |= 4;
                }
            }
            output.j(StringDecoder2.decode("", '\u00ae', '\u0005'), String.valueOf(gpsStatus));

            output.j(StringDecoder2.decode("", '\u00a7', '\u0001'), g());

            output.j(StringDecoder2.decodeExtended("", '\u00c3', '\u009c', '\u0001'), String.valueOf(t0.p(v0.this.e)));

            String simType = t0.P(v0.this.e);
            if (h0.h(simType)) {
                boolean isTestDevice = simType.compareTo(StringDecoder2.decodeExtended("", '\u009d', '\u0095', '\u0003')) == 0;
                output.j(StringDecoder2.decode("", 'p', '\u0003'),String.valueOf(isTestDevice));
            }

            int flagBits = this.e;
            if(configSource.g()) {
                flagBits |= 2;
            }

            if(flagBits != 0) {
                output.j(StringDecoder2.decodeExtended("", '\u00f5', '\u00e3', '\u0001'), String.valueOf(flagBits));
            }

            String mac = g1.a_4;
            if((v0.c(v0.this).get() & 0x2000000L) != 0L) {
                mac = t0.b(v0.this.e);
            }
            output.j(StringDecoder2.decode("", '\u0080', '\u0004'), mac);

            int bucket = e(encoder.y);
            output.j(StringDecoder2.decode("", 'x', '\u0005'), Long.toString(c1.e().c(bucket)));
            output.j(StringDecoder2.decode("", 'D', '\u0004'), Long.toString(configSource.n(StringDecoder2.decodeExtended("", '\u0096', '\u00b1', '\u0003'), bucket).longValue()));
            output.j(StringDecoder2.decode("", '\u00a4', '\u0004'), Long.toString(configSource.n(StringDecoder2.decodeExtended("", '\u00a4', '\u0002', '\u0002'), bucket).longValue()));
            output.j(StringDecoder2.decodeExtended("", '.', '\u00cf', '\u0002'), Long.toString(configSource.n(StringDecoder2.decode("", 'w', '\0'), bucket).longValue()));

            List<String> analyticsData = analyticsInfo.f();
            if(analyticsData != null && ! analyticsData.isEmpty()) {
                entries.addAll(analyticsData);
            }

            String entryList = h0.u(entries, StringDecoder2.decode("", 'u', '\u0001'), true);
            String entryCount = String.valueOf(entries.size());
            output.f(StringDecoder2.decode("", 'n', '\u0002'), entryList, 2048);
            output.j(StringDecoder2.decodeExtended("", '\u009c', 'J', '\u0001'), entryCount);

            return c(output, encoder, customerToken, sessionId, encodedProfile, configSource, true);
        }

        public String h(Set<String> modes, List<String> fileList) {
            String serialNumber = t0.C(v0.this.e);

            a1 sessionState = a1.d();

            String signature = StringDecoder2.decode("", '\u008a', '\u0001') + v0.this.d_3
                    + StringDecoder2.decode("", '\u00d4', '\u0003') + v0.c(v0.this).longValue()
                    + StringDecoder2.decode("", 'O', '\0') + sessionState.b()
                    + StringDecoder2.decode("", '\u0094', '\u0005') + i
                    + StringDecoder2.decode("", '\u00b2', '\u0003') + sessionState.e() + StringDecoder2.decodeExtended("", '{', 'T', '\0')
                    + ((c_3 >= d_3) ? StringDecoder2.decodeExtended("", '\u00a4', '<', '\0') : StringDecoder2.decode("", '\u00a0', '\u0001'));

            if(sessionState.b() > 1) {
                signature =  signature + StringDecoder2.decode("", '\u00ac', '\0') + sessionState.i()
                        + StringDecoder2.decode("", '\u00f4', '\u0004') + sessionState.a()
                        + StringDecoder2.decode("", '\u001f', '\u0001') + sessionState.f();
            }

            if((v0.c(v0.this).get() & 0x40000000L) != 0L) {
                String networkDetail = t0.R(v0.this.e);
                String systemDetail = t0.J();

                String fileResult = "";

                if (fileList != null) {
                    for (String binPath : fileList) {
                        if (!Boolean.parseBoolean(fileResult)) {
                            fileResult = c1.e().s(binPath);
                        }
                    }
                }

                if (h0.h(networkDetail)) {
                    signature += StringDecoder2.decodeExtended("", 'g', '\u00c1', '\u0001') + networkDetail;
                }

                if (h0.h(systemDetail)) {
                    signature += StringDecoder2.decode("", 'C', '\u0002') + systemDetail;
                }

                if (h0.h(fileResult)) {
                    signature += StringDecoder2.decode("", '\u00b0', '\u0001') + fileResult;
                }
            }

            if(h0.h(serialNumber)) {
                signature = signature + StringDecoder2.decode("", '\u00bb', '\u0005') + serialNumber;
            }

            u0.a(modes);
            String registryValue = u0.f();
            if(h0.h(registryValue)) {
                signature = signature + StringDecoder2.decodeExtended("", '\u00d3', '\u0005', '\u0003') + registryValue;
            }

            signature = signature + StringDecoder2.decode("", '\u00d8', '\u0005');

            if (v0.e(v0.this) > 0L){
                signature += Long.toString(v0.e(v0.this));
            }

            signature = signature + StringDecoder2.decodeExtended("", ':', '\u00b0', '\u0002') + StringDecoder2.decodeExtended("", '\u00d2', '\u00e2', '\u0002');

            return signature;
        }
    }

    public v0(x ctx, long startTime, AtomicLong flags, long startedAt) {
        this.d_3 = startTime;
        this.b_4 = flags;
        this.e = ctx;

        this.f = f1.a(ctx);
        this.g = f1.j(f);

        String versionStr = ctx.a();

        if(h0.o(versionStr)){
            versionStr = "";
        }
        i = versionStr + "";
        h_3 = versionStr + "" + "";
        j = h0.g(r0.b(ctx));
        this.c_3 = startedAt;
    }

    public final long d_3;

    public static AtomicLong c(v0 collector){
        return collector.b_4;
    }

    public static long e(v0 collector){
        return collector.c_3;
    }

    public static String g() {
        return a_4;
    }

    public final x e;

    public final String f;

    public final String g;

    public final String i;

    public final String j;

    public final String h_3;

    private final long c_3;

    public static boolean a() {
        return ((u.c.b) null).c <= 28;
    }

    private final AtomicLong b_4;

    public volatile c k = new c();

    /**
     * Abort if the caller asks us to stop
     *
     * @param mode Shared object so the caller can abort us.
     * @throws InterruptedException Generated if the execution is cancelled
     */
    public static void f(i0 mode) throws InterruptedException {
        if ((mode != null) && mode.a()) {
            throw new InterruptedException();
        }
    }

    /**
     * Collect a new snapshot based on the current one.
     *
     * @throws InterruptedException Generated if the execution is cancelled
     * @return The collected data
     */
    public c b(String rootState, i0 mode, String jailBreakProps) throws InterruptedException {
        return k = new c(k, rootState, mode, jailBreakProps);
    }


    /**
     * Provide the latest available snapshot.
     *
     * @return The latest snapshot
     */
    public c d() {
        return k;
    }
}
