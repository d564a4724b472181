package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

import org.apache.cordova.App;

public class PaddedBitString extends BitStringBase {
	public PaddedBitString(int paramInt) {
		super(bytesFor(paramInt), padBitsFor(paramInt));
	}

	public PaddedBitString(ASN1Encodable aSN1Encodable) throws IOException {
		super(aSN1Encodable.toASN1Primitive().getEncoded(
				App.substring("", 203)), 0);
	}

	public PaddedBitString(byte[] paramArrayOfByte) {
		this(paramArrayOfByte, 0);
	}

	public PaddedBitString(byte[] paramArrayOfByte, int paramInt) {
		super(paramArrayOfByte, paramInt);
	}

	// first byte holds the pad bit count, the rest is the bit data
	public static PaddedBitString fromPaddedBytes(byte[] paramArrayOfByte) {
		if (paramArrayOfByte.length < 1)
			throw new IllegalArgumentException(
					App.substring("", 53));
		int i = paramArrayOfByte[0];
		byte[] arrayOfByte = new byte[paramArrayOfByte.length - 1];
		if (arrayOfByte.length != 0)
			System.arraycopy(paramArrayOfByte, 1, arrayOfByte, 0,
					paramArrayOfByte.length - 1);
		return new PaddedBitString(arrayOfByte, i);
	}

	public static BitStringBase getTaggedInstance(
			AbstractTaggedObject paramAbstractTaggedObject, boolean paramBoolean) {
		try {
			ASN1Primitive localASN1Primitive = paramAbstractTaggedObject
					.getObject();
			if ((!paramBoolean)
					&& (!(localASN1Primitive instanceof PaddedBitString))){
				return fromPaddedBytes(((Asn1StringSource) localASN1Primitive)
						.getOctets());
			}
			return getInstanceOrNull(localASN1Primitive);
		} catch (StorageFailure localStorageFailure) {
		}
		
		return null;
	}

	public static BitStringBase getInstanceOrNull(Object paramObject) {
		try {
			if (paramObject != null) {
				if ((paramObject instanceof PaddedBitString)){
					return (PaddedBitString) paramObject;
				}else if (!(paramObject instanceof ChannelInput))
					throw new IllegalArgumentException(
							App.substring("", 689)
									+ paramObject.getClass().getName());
				return (ChannelInput) paramObject;
			}
			
			return null;
		} catch (StorageFailure localStorageFailure) {
		}
		return null;
	}

	@Override
	public final void encode(ASN1OutputStream paramASN1OutputStream) throws IOException {
		try {
			byte[] arrayOfByte1 = this.data;
			byte[] arrayOfByte2 = new byte[arrayOfByte1.length + 1];
			arrayOfByte2[0] = ((byte) getPadBits());
			System.arraycopy(arrayOfByte1, 0, arrayOfByte2, 1,
					arrayOfByte2.length - 1);

			paramASN1OutputStream.writeEncoded(3, arrayOfByte2); } catch (StorageFailure localStorageFailure) {
		}
	}

	@Override
	public final int encodedLength() {
		try {
			return 1 + LengthUtil.lengthOctetCount(this.data.length + 1)
					+ this.data.length + 1;
		} catch (StorageFailure localStorageFailure) {
		}
		return 0;
	}

	@Override
	public final boolean isConstructed() {
		return false;
	}
}
