package com.dalsalio.TrustDefender.RL;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.zip.CRC32;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import util.stringcodec.StringDecoder2;

public class ConfigParser {
    private static final String firstKey = StringDecoder2.decodePair("", 'B', '\u0005');
    private static final String secondKey = StringDecoder2.decodePair("", '\u00d0', '\u0004');
    private static final String thirdKey = StringDecoder2.decodePair("", '\u00f0', '\u0000');
    private static final String logTag = LogUtil.tagFor(ConfigParser.class);

    public boolean enabled = false;
    public long lastUpdate = 0;
    public long cacheExpiry = 0;
    public int maxRetries = 0;
    public int minVersion = 0;
    public int connectTimeout = 0;
    public int readTimeout = 0;
    public int retryDelay = 0;
    public int batchSize = 0;
    public int pollInterval = 0;
    public int maxSize = 0;
    public int threadCount = 0;
    public int priority = 0;
    public int limit = 0;
    public int depth = 0;
    public int windowSize = 0;
    public int offset = 0;
    public int level = 0;
    public String hostName = "";
    public String serverUrl = "";
    public String apiKey = "";
    public String endpoint = "";
    public String orgId = "";
    public String sessionToken = "";
    public final List<String> hostList = new ArrayList<>();
    public final List<String> tagList = new ArrayList<>();
    public final List<String> pathList = new ArrayList<>();

    public HashSet<String> whitelist = null;
    public static class ConfigException extends Exception {}

    // Reads the whole stream; gives up and returns null once 1 MiB has been read.
    public static byte[] readAll(InputStream is) {
        try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            long total  = 0;
            while (true) {
                int num = is.read(buffer);
                if (num != -1) {
                    output.write(buffer, 0, num);
                    total += (long)num;
                    if (total < (long) (1024*1024)) {
                        continue;
                    } else {
                        LogUtil.Logger2.debug(logTag, StringDecoder2.decodePair("", '\u009b', '\u0005'));
                        return null;
                    }
                } else {
                    return output.toByteArray();
                }
            }
        } catch (IOException e) {
            return null;
        }
    }

    private void parseValues(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        int eType = xmlPullParser.next();
        String currentTag = "";

        while (eType != 1) {
            if (eType != 0) {
                if (eType == 2) {
                    currentTag =  xmlPullParser.getName();
                } else if (eType != 3) {
                    if (eType != 4) {
                        LogUtil.Logger2.debug(logTag, StringDecoder2.decodePair("", '\u00fe', '\u0001') +eType);
                    } else {
                        if (currentTag == null) {
                        } else if (currentTag.equals(StringDecoder2.decodeTriple("", 'V', '\u0097', '\u0000'))) {
                            pathList.add( xmlPullParser.getText());
                        } else {
                            LogUtil.Logger2.warn(logTag, StringDecoder2.decodePair("", 'b', '\u0004') +currentTag);
                        }
                    }
                } else if (xmlPullParser.getName().equals(StringDecoder2.decodeTriple("", '\u00d3', 'u', '\u0000'))) {
                    return;
                }
            } else {
                LogUtil.Logger2.warn(logTag, StringDecoder2.decodePair("", '\u0086', '\u0001'));
            }
            eType = xmlPullParser.next();
        }
    }

    private void parseDomains(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        List<String> domains = new ArrayList<>();
        String currentTag = "";

        while (true) {
            int eType = xmlPullParser.next();
            if (eType == 1) {
                return;
            }
            if (eType != 0) {
                if (eType != 2) {
                    if (eType == 3) {
                        if (xmlPullParser.getName().equals(StringDecoder2.decodeTriple("", '\u00b2', '\u00ad', '\u0003'))) {
                            return;
                        }
                    } else if (eType != 4) {
                        LogUtil.info(logTag, StringDecoder2.decodePair("", 'f', '\u0003') +eType);
                    } else {
                        if (currentTag == null) {
                        } else if (currentTag.equals(StringDecoder2.decodePair("", ')', '\u0004'))) {
                            String domain =  xmlPullParser.getText();
                            // Names without a dot get a prefix.
                            if (domain.indexOf(46) < 0) {
                                domain = StringDecoder2.decodeTriple("", '#', '\u00c5', '\u0002') +domain;
                            }
                            domains.add(domain);
                        } else {
                            LogUtil.Logger2.debug(logTag, StringDecoder2.decodeTriple("", '\t', '\u00ed', '\u0003') +currentTag);
                        }
                    }
                } else {
                    currentTag = xmlPullParser.getName();
                }
            } else {
                LogUtil.Logger2.warn(logTag, StringDecoder2.decodePair("", '\u0018', '\u0004'));
            }
        }
    }

    private static int crc32Of(byte[] array1, byte[] array2) throws IllegalArgumentException, IOException {
        if (array1 == null || array2 == null) {
            throw new IllegalArgumentException(StringDecoder2.decodeTriple("", 'k', '\u00cb', '\u0003'));
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        outputStream.write(array1);
        outputStream.write(array2);
        CRC32 crc32 = new CRC32();
        crc32.update(outputStream.toByteArray());

        return (int) crc32.getValue();
    }

    private void applyElement(String name, XmlPullParser xmlPullParser) {
        if (name == null) {
            return;
        }
        // Map the element name to the index of the field it sets.
        int index = -1;
        switch (name.hashCode()) {
            case 68:
                if (name.equals(StringDecoder2.decodePair("", '\u009c', '\u0002'))) {
                    index = 2;
                }
                break;
            case 78:
                if (name.equals(StringDecoder2.decodePair("", '\u0089', '\u0005'))) {
                    index = 5;
                }
                break;
            case 79:
                if (name.equals(StringDecoder2.decodeTriple("", '\u00b9', '\u00d7', '\u0001'))) {
                    index = 1;
                }
                break;
            case 81:
                if (name.equals(StringDecoder2.decodePair("", '\u00ba', '\u0005'))) {
                    index = 4;
                }
                break;
            case 83:
                if (name.equals(StringDecoder2.decodeTriple("", 'o', '\u0010', '\u0001'))) {
                    index = 6;
                }
                break;
            case 119:
                if (name.equals(StringDecoder2.decodePair("", '\u00fe', '\u0004'))) {
                    index = 0;
                }
                break;
            case 2651:
                if (name.equals(StringDecoder2.decodeTriple("", '\u008e', '\u00cb', '\u0003'))) {
                    index = 7;
                }
                break;
            case 2653:
                if (name.equals(StringDecoder2.decodeTriple("", '\u00e5', '\u0012', '\u0001'))) {
                    index = 8;
                }
                break;
            case 65540:
                if (name.equals(StringDecoder2.decodeTriple("", '\u00a4', 'g', '\u0001'))) {
                    index = 13;
                }
                break;
            case 65542:
                if (name.equals(StringDecoder2.decodePair("", '\u0017', '\u0000'))) {
                    index = 17;
                }
                break;
            case 65545:
                if (name.equals(StringDecoder2.decodeTriple("", 'M', '\u00f2', '\u0003'))) {
                    index = 14;
                }
                break;
            case 65552:
                if (name.equals(StringDecoder2.decodeTriple("", '@', ',', '\u0003'))) {
                    index = 15;
                }
                break;
            case 65554:
                if (name.equals(StringDecoder2.decodePair("", '\u00cd', '\u0004'))) {
                    index = 18;
                }
                break;
            case 65555:
                if (name.equals(StringDecoder2.decodeTriple("", '-', '\u008c', '\u0002'))) {
                    index = 19;
                }
                break;
            case 65556:
                if (name.equals(StringDecoder2.decodeTriple("", '\u0083', '\u00e5', '\u0000'))) {
                    index = 16;
                }
                break;
            case 81863:
                if (name.equals(StringDecoder2.decodeTriple("", '8', '\u00a7', '\u0002'))) {
                    index = 23;
                }
                break;
            case 82311:
                if (name.equals(StringDecoder2.decodePair("", '\u00e5', '\u0000'))) {
                    index = 22;
                }
                break;
            case 83861:
                if (name.equals(StringDecoder2.decodePair("", '!', '\u0001'))) {
                    index = 9;
                }
                break;
            case 83866:
                if (name.equals(StringDecoder2.decodePair("", '\u0016', '\u0002'))) {
                    index = 10;
                }
                break;
            case 83873:
                if (name.equals(StringDecoder2.decodePair("", 'e', '\u0005'))) {
                    index = 11;
                }
                break;
            case 83875:
                if (name.equals(StringDecoder2.decodePair("", '(', '\u0005'))) {
                    index = 20;
                }
                break;
            case 83876:
                if (name.equals(StringDecoder2.decodePair("", '\u0093', '\u0004'))) {
                    index = 21;
                }
                break;
            case 2600270:
                if (name.equals(StringDecoder2.decodePair("", '\u00a7', '\u0002'))) {
                    index = 12;
                }
                break;
            case 94862088:
                if (name.equals(StringDecoder2.decodePair("", '\u0012', '\u0005'))) {
                    index = 3;
                }
                break;
            default:
                break;
        }

        String t = xmlPullParser.getText();
        switch (index) {
            case 0:
                hostName = t;
                break;
            case 1:
                lastUpdate = Long.parseLong(t);
                break;
            case 2:
                cacheExpiry = Long.parseLong(t);
                break;
            case 3:
                serverUrl = t;
                break;
            case 4:
                maxRetries = Integer.parseInt(t);
                break;
            case 5:
                apiKey = t;
                break;
            case 6:
                orgId = t;
                break;
            case 7:
                endpoint = t;
                break;
            case 8:
                minVersion = Integer.parseInt(t);
                break;
            case 9:
                connectTimeout = Integer.parseInt(t);
                break;
            case 10:
                readTimeout = Integer.parseInt(t);
                break;
            case 11:
                retryDelay = Integer.parseInt(t);
                break;
            case 12:
                batchSize = Integer.parseInt(t);
                break;
            case 13:
                pollInterval = Integer.parseInt(t);
                break;
            case 14:
                maxSize = Integer.parseInt(t);
                break;
            case 15:
                threadCount = Integer.parseInt(t);
                break;
            case 16:
                priority = Integer.parseInt(t);
                break;
            case 17:
                limit = Integer.parseInt(t);
                break;
            case 18:
                depth = Integer.parseInt(t);
                break;
            case 19:
                windowSize = Integer.parseInt(t);
                break;
            case 20:
                offset = Integer.parseInt(t);
                break;
            case 21:
                level = Integer.parseInt(t);
                break;
            case 22:
                sessionToken=t;
                break;
            case 23:
                enabled = Integer.parseInt(t)>0;
                break;
            default:
                break;
        }
    }

    private void parseWhitelist(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        int eType = xmlPullParser.next();
        String currentTag = "";
        whitelist = new HashSet<>();

        while (eType != 1) {
            if (eType != 0) {
                if (eType == 2) {
                    currentTag =  xmlPullParser.getName();
                } else if (eType != 3) {
                    if (eType != 4) {
                        LogUtil.Logger2.debug(logTag, StringDecoder2.decodePair("", '\u0002', '\u0005')+eType);
                    } else {
                        if (currentTag == null) {
                        } else if (currentTag.equals(StringDecoder2.decodePair("", '\u0086', '\u0000'))) {
                            whitelist.add( xmlPullParser.getText());
                        } else {
                            LogUtil.Logger2.warn(logTag, StringDecoder2.decodePair("", '\u00ab', '\u0001') +currentTag);
                        }
                    }
                } else if (xmlPullParser.getName().equals(StringDecoder2.decodePair("", '\u00e1', '\u0000'))) {
                    return;
                }
            } else {
                LogUtil.Logger2.warn(logTag, StringDecoder2.decodeTriple("", 'O', 'N', '\u0002'));
            }
            eType = xmlPullParser.next();
        }
    }

    public static String decryptConfig(InputStream is, String serial1, String serial2) {
        if (is == null || DialogHelper.isNullOrEmpty(serial1) || DialogHelper.isNullOrEmpty(serial2)) {
            return null;
        }
        try {
            byte[] raw = readAll(is);
            if (raw == null) {
                return null;
            }
            byte[] decoded = Base64.decode(raw, 0);
            if (decoded == null || decoded.length < 32) {
                return null;
            }
            ByteBuffer payload = ByteBuffer.allocate(decoded.length - 16);
            ByteBuffer keyMaterial = ByteBuffer.allocate(16);

            // The first 32 bytes alternate between payload and key material.
            int min = Math.min(decoded.length, 32);
            int i;
            for (i = 0; i<min; i += 2) {
                payload.put(decoded[i]);
                keyMaterial.put(decoded[i + 1]);
            }
            for (i = min; i<decoded.length; i++) {
                payload.put(decoded[i]);
            }
            byte[] key = buildKey(keyMaterial.array(), serial1, serial2);
            byte[] plain = aesDecrypt(payload.array(), key);
            return plain != null ? new String(plain, StandardCharsets.UTF_8) : null;
        } catch (IllegalArgumentException | IOException e) {
            LogUtil.Logger2.error(logTag, StringDecoder2.decodeTriple("", '\u00b2', '\u00e2', '\u0003'), e);
            return null;
        }
    }

    private void parseUrls(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        int eType = xmlPullParser.next();
        String currentTag = "";

        while (eType != 1) {
            if (eType != 0) {
                if (eType == 2) {
                    currentTag =  xmlPullParser.getName();
                } else if (eType == 3) {
                    if (xmlPullParser.getName().equals(StringDecoder2.decodePair("", '\u00a8', '\u0004'))) {
                        return;
                    }
                } else if (eType != 4) {
                    LogUtil.Logger2.debug(logTag, StringDecoder2.decodeTriple("", '\u00fb', '\u0017', '\u0003') +eType);
                } else {
                    if (currentTag == null) {
                    } else if (currentTag.equals(StringDecoder2.decodePair("", '\u00fb', '\u0000'))) {
                        hostList.add( xmlPullParser.getText());
                    } else {
                        LogUtil.Logger2.warn(logTag, StringDecoder2.decodePair("", '\u00e5', '\u0002') +currentTag);
                    }
                }
            } else {
                LogUtil.Logger2.warn(logTag, StringDecoder2.decodeTriple("", '\u00e1', '\u0091', '\u0001'));
            }
            eType = xmlPullParser.next();
        }
    }

    private static byte[] buildKey(byte[] array, String serial1, String serial2) throws IllegalArgumentException, IOException {
        ByteBuffer b = ByteBuffer.allocate(16);

        b.putInt(crc32Of(array, serial2.getBytes(StandardCharsets.UTF_8)));
        b.putInt(crc32Of(array, serial1.getBytes(StandardCharsets.UTF_8)));
        b.putInt(crc32Of(serial2.getBytes(StandardCharsets.UTF_8), array));
        b.putInt(crc32Of(serial1.getBytes(StandardCharsets.UTF_8), array));

        return b.array();
    }

    private boolean parseSection(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        String name = xmlPullParser.getName();
        char c = '\uffff';
        int hashCode = name.hashCode();

        if (hashCode != 2216) {
            if (hashCode != 2474) {
                if (hashCode != 2563) {
                    if (hashCode != 2568) {
                        if (hashCode == 67532 && name.equals(StringDecoder2.decodePair("", '\u0012', '\u0001'))) {
                            c = '\u0004';
                        }
                    } else if (name.equals(StringDecoder2.decodePair("", '\u00bd', '\u0000'))) {
                        c = '\u0001';
                    }
                } else if (name.equals(StringDecoder2.decodePair("", '\u00b9', '\u0003'))) {
                    c = '\u0000';
                }
            } else if (name.equals(StringDecoder2.decodeTriple("", '\u00ba', '\u0004', '\u0002'))) {
                c = '\u0002';
            }
        } else if (name.equals(StringDecoder2.decodePair("", '\u008a', '\u0003'))) {
            c = '\u0003';
        }

        switch (c) {
            case 0:
                parseUrls(xmlPullParser);
                return true;
            case 1:
                parseDomains(xmlPullParser);
                return true;
            case 2:
                parseWhitelist(xmlPullParser);
                return true;
            case 3:
                parseTags(xmlPullParser);
                return true;
            case 4:
                parseValues(xmlPullParser);
                return true;
            default:
                return false;
        }
    }

    private void parseTags(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        int eType = xmlPullParser.next();
        String currentTag = "";

        while (eType != 1) {
            if (eType != 0) {
                if (eType == 2) {
                    currentTag = xmlPullParser.getName();
                } else if (eType == 3) {
                    if (xmlPullParser.getName().equals(StringDecoder2.decodePair("", '\u00ca', '\u0004'))) {
                        return;
                    }
                } else if (eType != 4) {
                    LogUtil.info(logTag, StringDecoder2.decodePair("", '\u00f7', '\u0001')+eType);
                } else {
                    if (currentTag == null) {
                    } else if (currentTag.equals(StringDecoder2.decodeTriple("", '\u00c4', '\u008a', '\u0003'))) {
                        tagList.add( xmlPullParser.getText());
                    } else {
                        LogUtil.Logger2.warn(logTag, StringDecoder2.decodePair("", '4', '\u0005') +currentTag);
                    }
                }
            } else {
                LogUtil.Logger2.warn(logTag, StringDecoder2.decodePair("", 'x', '\u0005'));
            }
            eType = xmlPullParser.next();
        }
    }

    private static byte[] aesDecrypt(byte[] data, byte[] key) {
        if (data != null && key != null) {
            try {
                SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder2.decodeTriple("", ';', '\u00bf', '\u0002'));
                Cipher cipher  = Cipher.getInstance(StringDecoder2.decodeTriple("", '\u00a0', 'k', '\u0003'));
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(new byte[16]));
                return cipher.doFinal(data);
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
                LogUtil.logError(logTag, StringDecoder2.decodeTriple("", '\u0086', 'M', '\u0000'), e);
                return null;
            }
        }
        return null;
    }

    public boolean hasHostName() {
        return hostName != null && !hostName.isEmpty();
    }

    public void parse(InputStream is) throws InterruptedIOException {
        if (is == null) {
            return;
        }
        try {
            XmlPullParser parserFactory = XmlPullParserFactory.newInstance().newPullParser();
            parserFactory.setInput(new InputStreamReader(is));

            String tag = null;
            for (int eType=parserFactory.getEventType(); eType != 1; eType=parserFactory.next()) {
                if (eType != XmlPullParser.START_TAG) {
                    if (eType != XmlPullParser.END_TAG) {
                        if (eType == XmlPullParser.TEXT) {
                            applyElement(tag, parserFactory);
                        }
                    } else {
                        tag = null;
                    }
                } else if (! parseSection(parserFactory)) {
                    tag = parserFactory.getName();
                }
            }
        } catch (InterruptedIOException e) {
            throw new InterruptedIOException();
        } catch (IOException e) {
            LogUtil.Logger2.error(logTag, StringDecoder2.decodePair("", '\u00a1', '\u0003'), e);
        } catch (XmlPullParserException e) {
            LogUtil.logError(logTag, StringDecoder2.decodePair("", '\u00aa', '\u0004'), e);
        }
    }

    public void decryptAndParse(InputStream is, String serial1, String serial2) throws InterruptedIOException {
        String str = decryptConfig(is, serial1, serial2);
        if (str != null) {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(str.getBytes(StandardCharsets.UTF_8));
            parse(byteArrayInputStream);
        }
    }
}
