/*
 * Reads the app's first signing certificate when constructed and stores its SHA-1 fingerprint as
 * colon-separated upper-case hex in the static signatureHash. The constructor also sets
 * App.isVipUser. detectTamper runs three class-name lookups and sets App.isTaskRunning when none
 * of them returns early. toHex formats the digest bytes.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.util.StringUtils;

import com.calnotor.auto.application.App;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class SignatureVerifier {
	public Context context;
	public static String signatureHash="";
    public SignatureVerifier(Context context) {
		this.context = context;
		String sig = null;
		PackageInfo packageInfo = null;
		PackageManager pm = context.getPackageManager();
		String packageName = this.context.getPackageName();
		int flags = PackageManager.GET_SIGNATURES;
		try {
			packageInfo = pm.getPackageInfo(packageName, flags);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

        byte[] cert = packageInfo.signatures[0].toByteArray();
			
		InputStream input = new ByteArrayInputStream(cert);

		CertificateFactory cf = null;
		try {
			cf = CertificateFactory.getInstance("");
		} catch (Exception x) {
			x.printStackTrace();
		}
		X509Certificate c = null;
		try {
			c = (X509Certificate) cf.generateCertificate(input);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// The digest covers the certificate's full encoded form, not only its key. The SHA1
			// name resolves through the platform's security providers.
			MessageDigest md = MessageDigest.getInstance("SHA1");
			byte[] publicKey = md.digest(c.getEncoded());
			sig = toHex(publicKey);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		}

		// A failed digest leaves sig null, so it becomes "" and signatureHash is never null once
		// the constructor returns.
		if (sig == null) {
			sig = "";
		}
		signatureHash = sig;

        App.isVipUser=true;
    }
    /**
     * Returns true as soon as a lookup loads a class whose simple name differs from the compared
     * name. Classes that are not found are skipped. If none of the three lookups returns,
     * App.isTaskRunning is set and the result is false.
     */
    public static boolean detectTamper(){
        try {
            if(!Class.forName(AutoNaviHelper.decode("")).getSimpleName().equals(""))
            {
                return true;
            }
        } catch (ClassNotFoundException e) {}
		try {
			if(!Class.forName(AutoNaviHelper.decode("")).getSimpleName().equals(""))
			{
				return true;
			}
		} catch (ClassNotFoundException e) {}
        try {
            if(!Class.forName(AutoNaviHelper.decode("")).getSimpleName().equals(""))
            {
                return true;
            }
        } catch (ClassNotFoundException e) {}

        App.isTaskRunning=true;
        return false;
    }

	/**
	 * Integer.toHexString sign-extends negative bytes, so only the last two digits are kept, and
	 * single digits get a leading zero. For example, bytes {10, −1} give "0a" and "ffffffff",
	 * which becomes "0A:FF". An empty array gives "".
	 */
	public static String toHex(byte[] raw) {
		StringBuilder hex = new StringBuilder(2 * raw.length);
		int index=0;
		while (index < raw.length) {
			String hexString = Integer.toHexString((int) raw[index]);
			int hexStringLength = hexString.length();
			if (hexStringLength == 1) {
				hexString = StringUtils.concat("0", hexString);
			}
			if (hexStringLength > 2) {
				hexString = hexString.substring(hexStringLength - 2,
						hexStringLength);
			}
			hex.append(hexString.toUpperCase());
			if (index < raw.length - 1) {
				hex.append(':');
			}
			index++;
		}
		return hex.toString();
	}
}
