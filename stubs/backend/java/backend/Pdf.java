package backend;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** The files the server hands out: small one-page PDFs and solid-colour PNG images (served under /img/, /images/ and /pdf/). */
final class Pdf {

    private Pdf() {
    }

    static void routes() {
        BackendServer.on("GET", "/img/{name}", r -> {
            r.type = "image/png";
            return png(r.p("name"));
        });
        // Product pictures by SKU (image_base_url + size folder + "/" + sku + ".jpg" or "_1.jpg"): the same solid images.
        BackendServer.on("GET", "/images/*", r -> {
            r.type = "image/png";
            String file = r.path.substring(r.path.lastIndexOf('/') + 1);
            return png(file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file);
        });
        BackendServer.on("GET", "/web/*", r -> {
            r.type = "text/html; charset=UTF-8";
            String name = r.path.substring("/web/".length()).replace('-', ' ').replace('_', ' ');
            return ("<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h2>" + name
                    + "</h2><p>Página informativa de la tienda.</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
        BackendServer.on("GET", "/pdf/{name}", r -> {
            r.type = "application/pdf";
            return make(r.p("name").replace(".pdf", "").replace('-', ' '));
        });
    }

    /** A one-page PDF showing the given lines of text. */
    static byte[] make(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL");
        for (String l : lines) {
            text.append(" (").append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length);
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            pdf.append(String.format("%010d 00000 n \n", off));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** An 8x8 PNG of one colour taken from the name, so different images look different. */
    static byte[] png(String name) {
        int rgb = name.hashCode() & 0xFFFFFF | 0x404040;
        int size = 8;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[1024];
        int n = d.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0)
                .put((byte) 0).put((byte) 0).array());
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
