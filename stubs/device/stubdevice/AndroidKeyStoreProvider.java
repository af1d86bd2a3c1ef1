/*
 * Keeps software AES keys in one static map keyed by alias. install registers the provider,
 * Generator makes a 128-bit SunJCE key and files it under the alias from the KeyGenParameterSpec,
 * and Store reads and deletes entries in the same map.
 */
package stubdevice;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Stand-in for the device's "AndroidKeyStore", which the JVM under Robolectric lacks: software
 * AES keys kept in memory under their alias. Installed by the tests and the start command, never
 * by the app.
 */
public final class AndroidKeyStoreProvider extends Provider {

    private static final Map<String, Key> KEYS = new HashMap<>();

    private AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "Software stand-in for the device key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** Each Robolectric sandbox loads its own copy of this class: a copy from another one is replaced. */
    public static synchronized void install() {
        if (!(Security.getProvider("AndroidKeyStore") instanceof AndroidKeyStoreProvider)) {
            Security.removeProvider("AndroidKeyStore");
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            synchronized (KEYS) {
                return KEYS.get(alias);
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            synchronized (KEYS) {
                return KEYS.containsKey(alias);
            }
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (KEYS) {
                return Collections.enumeration(KEYS.keySet());
            }
        }

        @Override
        public int engineSize() {
            synchronized (KEYS) {
                return KEYS.size();
            }
        }

        @Override
        public void engineDeleteEntry(String alias) {
            synchronized (KEYS) {
                KEYS.remove(alias);
            }
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            synchronized (KEYS) {
                KEYS.put(alias, key);
            }
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return engineContainsAlias(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Only the alias is taken from the spec, and its purposes and user-authentication
            // setting are ignored. Unlike the device key store, a key made here can be used
            // without a fingerprint or lock-screen check.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator software = KeyGenerator.getInstance("AES", "SunJCE");
                software.init(128);
                SecretKey key = software.generateKey();
                if (alias != null) {
                    synchronized (KEYS) {
                        KEYS.put(alias, key);
                    }
                }
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
