package com.fennorio.core_module.data.storage.datastore

import R0.e_2
import androidx.datastore.core.CorruptionException
import com.google.protobuf.InvalidProtocolBufferException
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.OutputStream

internal class UserDataSerializer(
    private val cryptor: k7.a_2
) : e_2<UserData> {

    private val defaultValue: UserData = UserData.getDefaultInstance()

    override fun a(): UserData = defaultValue

    override fun b(input: FileInputStream): UserData {
        try {
            // The buffer is presized to at least DEFAULT_BUFFER_SIZE, or larger if more bytes are
            // reported available.
            val outputStream = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, input.available()))
            z9.a_2.b(input, outputStream)
            var data = outputStream.toByteArray()
            // An empty store has nothing to decrypt
            if (data.isNotEmpty()) {
                data = cryptor.b(data, null)
            }
            // An empty file parses to an empty UserData message.
            return UserData.parseFrom(data)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Error deserializing proto", exception)
        }
    }

    override fun c(t: UserData, output: OutputStream) {
        // Writes always go through encryption, matching the decryption applied on read.
        output.write(cryptor.a(t.toByteArray(), null))
    }
}
