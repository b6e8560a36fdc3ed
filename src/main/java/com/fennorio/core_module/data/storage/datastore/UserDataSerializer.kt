/*
 * Serializes UserData for DataStore by encrypting the protobuf bytes with a Tink AEAD on write and
 * decrypting them before parsing on read. Decryption and parse failures are rethrown as
 * CorruptionException, the exception DataStore uses to flag a corrupted file.
 */
package com.fennorio.core_module.data.storage.datastore

import androidx.datastore.core.Serializer
import androidx.datastore.core.CorruptionException
import com.google.protobuf.InvalidProtocolBufferException
import java.io.ByteArrayOutputStream
import com.google.crypto.tink.Aead
import java.io.InputStream
import java.io.OutputStream
import java.security.GeneralSecurityException

internal class UserDataSerializer(
    private val cryptor: Aead
) : Serializer<UserData> {

    override val defaultValue: UserData = UserData.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): UserData {
        try {
            // The buffer starts at the default buffer size, or at the stream's available byte
            // count if that is larger, and the whole stream is then copied into it.
            val outputStream = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, input.available()))
            input.copyTo(outputStream)
            var data = outputStream.toByteArray()
            // An empty store has nothing to decrypt
            if (data.isNotEmpty()) {
                data = cryptor.decrypt(data, null)
            }
            return UserData.parseFrom(data)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Error deserializing proto", exception)
        } catch (exception: GeneralSecurityException) {
            throw CorruptionException("Error decrypting proto", exception)
        }
    }

    override suspend fun writeTo(t: UserData, output: OutputStream) {
        // Associated data is null here and in readFrom, and both must match for decryption to
        // succeed.
        output.write(cryptor.encrypt(t.toByteArray(), null))
    }
}
