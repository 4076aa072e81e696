package com.melrolin.cache;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Streaming JSON walker over Jackson's {@code JsonParser}.
 *
 * <p>Objects, arrays and scalar values are reported, with their property
 * names, to a {@link PathVisitor}. The visitor decides whether a branch
 * is descended into or skipped, and can end the walk early.
 */
final class JsonStreamDecoder
{
	private static final String[] encodedNames;

	private static final String[] decodedNames = new String[2];

	// Decodes the string table used by lookupString.
	static {
		final String buffer = "";
		final int len = "".length();
		final String[] decoded = new String[2];
		int offset = 0;
		char ch = 17;
		int index = -1;
		do
		{
			final char[] cArr = buffer.substring( ++index, index + ch ).toCharArray();
			int i = 0;
			do
			{
				cArr[i] = (char) ( cArr[i] ^ ( 44 ^ ( ( i % 7 ) == 6 ? 80
						: ( i % 7 ) == 5 ? 82 : ( i % 7 ) == 4 ? 5 : ( i % 7 ) == 3 ? 108
								: ( i % 7 ) == 2 ? 30 : ( i % 7 ) == 1 ? 96 : 73 ) ) );
				i++;
			}
			while ( i < cArr.length );
			final String s = new String( cArr ).intern();
			decoded[offset++] = s;
			if ( ( index += ch ) < len )
				ch = buffer.charAt( index );
			else
				break;
		}
		while ( true );
		encodedNames = decoded;
	}

	/**
	 * Decodes a JSON byte buffer for one binding target.
	 *
	 * @param body       raw JSON bytes.
	 * @param bindTarget the binding target.
	 * @return the result collected by the {@link SingleBinding}.
	 */
	public static Object decode(byte[] body, BindTarget bindTarget) throws Throwable
	{ return decodeWith(body, new SingleBinding(bindTarget)).result; }

	/**
	 * Decodes a JSON byte buffer for a primary binding target plus further
	 * targets in one pass.
	 *
	 * @param body       raw JSON bytes.
	 * @param bindTarget primary binding target.
	 * @param auxTargets further binding targets.
	 * @return the result collected by the {@link MultiBinding}.
	 */
	public static Object decodeAll(byte[] body, BindTarget bindTarget,
			BindTarget ... auxTargets) throws Throwable
	{ return decodeWith(body, new MultiBinding(auxTargets,bindTarget)).result(); }

	/**
	 * Walks the JSON in {@code body} and reports it to the visitor.
	 *
	 * <p>A {@code SkipValueException} ends the walk without an error.
	 *
	 * @param body       raw JSON bytes.
	 * @param visitorObj the {@link PathVisitor} that receives the events.
	 * @return the visitor object.
	 */
	public static < T extends PathVisitor > T decodeWith(final byte[] body, final T visitorObj) throws Throwable
	{
		try ( final JsonParser parser = new JsonFactory().createParser( body ) ) {
			final boolean _parser = ! ( parser.nextToken() == null );
			if ( _parser )
				readObject( null, parser, visitorObj );
		}
		catch ( final SkipValueException e ) {
			// the visitor ended the walk early
		}
		return visitorObj;
	}

	// ---------------------------------------------------------------
	// Core parsing routines: readObject, readFields, readField, readArray
	// ---------------------------------------------------------------

	/**
	 * Reads a {@code START_OBJECT ... END_OBJECT} block. If
	 * {@code enterObject} accepts it, its fields are read, otherwise the
	 * block is skipped. {@code exitObject} must accept the end, else the
	 * walk is ended.
	 *
	 * @param name       property name of the object (or null).
	 * @param parser     Jackson parser positioned on the object start.
	 * @param visitorObj visitor.
	 */
	private static void readObject(final String name, final JsonParser parser, final PathVisitor visitorObj) throws IOException {
		JsonToken token = parser.currentToken();
		if (token == JsonToken.START_OBJECT)
		{
			if ( visitorObj.enterObject( name ) )
			{
				parser.nextToken(); // move to the first field token inside the object
				readFields( parser, visitorObj );
			} else {
				parser.skipChildren();
			}
			token = parser.currentToken();
			if ( token == JsonToken.END_OBJECT )
			{
				if ( visitorObj.exitObject( name ) )
					parser.nextToken();
				else
					throw new SkipValueException();
			}
			else
				throwUnexpectedToken( token );
		}
		else
		{
			throwUnexpectedToken( token );
		}
	}

	/**
	 * Iterates the fields of the current object, dispatching each value
	 * to {@code readField}, until the end of the object or array.
	 *
	 * @param parser     Jackson parser.
	 * @param visitorObj visitor.
	 */
	private static void readFields(final JsonParser parser, final PathVisitor visitorObj) throws IOException {
		do {
			final JsonToken token = parser.currentToken();
			if (token == JsonToken.FIELD_NAME)
			{
				final String name = parser.getCurrentName();
				parser.nextToken();
				readField(name, parser, visitorObj);
				continue;
			}
			if (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY)
				break;
			throwUnexpectedToken( token );
		}
		while ( true );
	}

	/**
	 * Handles one value: a scalar is passed to {@code onValue}, which
	 * must accept it or the walk is ended; objects and arrays go to
	 * {@code readObject} / {@code readArray}.
	 *
	 * @param name       property name (or null inside arrays).
	 * @param parser     Jackson parser.
	 * @param visitorObj visitor.
	 */
	private static void readField(final String name, final JsonParser parser, final PathVisitor visitorObj) throws IOException {
		final JsonToken token = parser.currentToken();
		if ( token.isScalarValue() )
		{
			final String value = parser.getText();
			if ( visitorObj.onValue( name, value ) )
				parser.nextToken();
			else
				throw new SkipValueException();
		}
		else
		{
			if ( token == JsonToken.START_OBJECT )
				readObject( name, parser, visitorObj );
			else
			{
				if ( token == JsonToken.START_ARRAY )
					readArray( name, parser, visitorObj );
				else
				{
					final String s_3 = token.name();
					throwDecodeError( lookupString( -1797100770 - -7209, -1797100770 - -14876, (int) 120183571959940L ) + s_3 );
				}
			}
		}
	}

	/**
	 * Reads an array. If {@code enterArray} accepts it, each element is
	 * read with {@code readField}, otherwise the array is skipped.
	 * {@code exitArray} must accept the end, else the walk is ended.
	 *
	 * @param name       the array's property name.
	 * @param parser     Jackson parser.
	 * @param visitorObj visitor.
	 */
	private static void readArray(final String name, final JsonParser parser, final PathVisitor visitorObj) throws IOException {
		JsonToken token = parser.currentToken();
		if ( token == JsonToken.START_ARRAY )
		{
			if ( visitorObj.enterArray( name ) )
			{
				parser.nextToken(); // advance past START_ARRAY
				while (parser.currentToken() != JsonToken.END_ARRAY)
					readField( null, parser, visitorObj );
			}
			else
			{
				parser.skipChildren();
			}
			token = parser.currentToken();
			if ( token == JsonToken.END_ARRAY )
			{
				if ( visitorObj.exitArray( name ) )
					parser.nextToken();
				else
					throw new SkipValueException();
			}
			else
			{
				throwUnexpectedToken( token );
			}
		}
		else
		{
			throwUnexpectedToken( token );
		}
	}

	/**
	 * Raise a {@link DecodeException} for an unexpected token, with a
	 * message naming the token.
	 *
	 * @param token offending token.
	 */
	private static void throwUnexpectedToken(final JsonToken token) throws IOException {
		final String s = token.name();
		throwDecodeError( lookupString( -1918471590 - -11172, 1918471590 - 21800, (int) 10103681534524L ) + s );
	}

	/**
	 * Raise a {@link DecodeException} with the given message.
	 *
	 * @param message the message.
	 */
	private static void throwDecodeError(final String message) throws IOException { throw new DecodeException(message); }

	// Decodes and caches an entry of the string table.
	static private String lookupString(final int param1, final int param2,
									  final int param3) {
		final int rndNmbr = ( param1 ^ param3 ^ 0xffffd7c3 ) & 0xffff;
		String retval = decodedNames[ rndNmbr ];
		if (retval==null) {
			char[] finalSet = encodedNames[rndNmbr].toCharArray();
			int initSeed = 0;
			switch ( finalSet[0] & 0xff ) {
			case 0:
				initSeed = 195; break;
			case 1:
				initSeed = 44; break;
			case 2:
				initSeed = 255; break;
			case 3:
				initSeed = 1;break;
			case 4:
				initSeed = 15; break;
			case 5:
				initSeed = 82; break;
			case 6:
				initSeed = 51; break;
			case 7:
				initSeed = 99; break;
			case 8:
				initSeed = 17; break;
			case 9:
				initSeed = 184; break;
			case 10:
				initSeed = 29; break;
			case 11:
				initSeed = 84; break;
			case 12:
				initSeed = 220; break;
			case 13:
				initSeed = 110; break;
			case 14:
				initSeed = 106; break;
			case 15:
				initSeed = 241; break;
			case 16:
				initSeed = 192; break;
			case 17:
				initSeed = 13; break;
			case 18:
				initSeed = 187; break;
			case 19:
				initSeed = 46; break;
			case 20:
				initSeed = 199; break;
			case 21:
				initSeed = 193; break;
			case 22:
				initSeed = 26; break;
			case 23:
				initSeed = 64; break;
			case 24:
				initSeed = 130; break;
			case 25:
				initSeed = 107; break;
			case 26:
				initSeed = 109; break;
			case 27:
				initSeed = 213; break;
			case 28:
				initSeed = 24; break;
			case 29:
				initSeed = 181; break;
			case 30:
				initSeed = 229; break;
			case 31:
				initSeed = 127; break;
			case 32:
				initSeed = 105; break;
			case 33:
				initSeed = 108; break;
			case 34:
				initSeed = 250; break;
			case 35:
				initSeed = 87; break;
			case 36:
				initSeed = 152; break;
			case 37:
				initSeed = 234; break;
			case 38:
				initSeed = 190; break;
			case 39:
				initSeed = 208; break;
			case 40:
				initSeed = 97; break;
			case 41:
				initSeed = 55; break;
			case 42:
				initSeed = 115; break;
			case 43:
				initSeed = 38; break;
			case 44:
				initSeed = 223; break;
			case 45:
				initSeed = 163; break;
			case 46:
				initSeed = 145; break;
			case 47:
				initSeed = 171; break;
			case 48:
				initSeed = 16; break;
			case 49:
				initSeed = 129; break;
			case 50:
				initSeed = 126; break;
			case 51:
				initSeed = 81; break;
			case 52:
				initSeed = 72; break;
			case 53:
				initSeed = 122; break;
			case 54:
				initSeed = 61; break;
			case 55:
				initSeed = 231; break;
			case 56:
				initSeed = 93; break;
			case 57:
				initSeed = 48; break;
			case 58:
				initSeed = 238; break;
			case 59:
				initSeed = 134; break;
			case 60:
				initSeed = 191; break;
			case 61:
				initSeed = 216; break;
			case 62:
				initSeed = 211; break;
			case 63:
				initSeed = 27; break;
			case 64:
				initSeed = 40; break;
			case 65:
				initSeed = 151; break;
			case 66:
				initSeed = 31; break;
			case 67:
				initSeed = 141; break;
			case 68:
				initSeed = 198; break;
			case 69:
				initSeed = 177; break;
			case 70:
				initSeed = 214; break;
			case 71:
				initSeed = 156; break;
			case 72:
				initSeed = 168; break;
			case 73:
				initSeed = 188; break;
			case 74:
				initSeed = 242; break;
			case 75:
				initSeed = 94; break;
			case 76:
				initSeed = 155; break;
			case 77:
				initSeed = 244; break;
			case 78:
				initSeed = 73; break;
			case 79:
				initSeed = 86; break;
			case 80:
				initSeed = 239; break;
			case 81:
				initSeed = 59; break;
			case 82:
				initSeed = 50; break;
			case 83:
				initSeed = 95; break;
			case 84:
				initSeed = 49; break;
			case 85:
				initSeed = 165; break;
			case 86:
				initSeed = 157; break;
			case 87:
				initSeed = 138; break;
			case 88:
				initSeed = 118; break;
			case 89:
				initSeed = 30; break;
			case 90:
				initSeed = 68; break;
			case 91:
				initSeed = 147; break;
			case 92:
				initSeed = 233; break;
			case 93:
				initSeed = 123; break;
			case 94:
				initSeed = 45; break;
			case 95:
				initSeed = 34; break;
			case 96:
				initSeed = 183; break;
			case 97:
				initSeed = 212; break;
			case 98:
				initSeed = 182; break;
			case 99:
				initSeed = 236; break;
			case 100:
				initSeed = 140; break;
			case 101:
				initSeed = 180; break;
			case 102:
				initSeed = 100; break;
			case 103:
				initSeed = 37; break;
			case 104:
				initSeed = 42; break;
			case 105:
				initSeed = 103; break;
			case 106:
				initSeed = 0; break;
			case 107:
				initSeed = 176; break;
			case 108:
				initSeed = 251; break;
			case 109:
				initSeed = 189; break;
			case 110:
				initSeed = 246; break;
			case 111:
				initSeed = 221; break;
			case 112:
				initSeed = 71; break;
			case 113:
				initSeed = 18; break;
			case 114:
				initSeed = 88; break;
			case 115:
				initSeed = 124; break;
			case 116:
				initSeed = 194; break;
			case 117:
				initSeed = 41; break;
			case 118:
				initSeed = 222; break;
			case 119:
				initSeed = 131; break;
			case 120:
				initSeed = 235; break;
			case 121:
				initSeed = 7; break;
			case 122:
				initSeed = 247; break;
			case 123:
				initSeed = 133; break;
			case 124:
				initSeed = 219; break;
			case 125:
				initSeed = 21; break;
			case 126:
				initSeed = 76; break;
			case 127:
				initSeed = 167; break;
			case 128:
				initSeed = 245; break;
			case 129:
				initSeed = 153; break;
			case 130:
				initSeed = 149; break;
			case 131:
				initSeed = 128; break;
			case 132:
				initSeed = 178; break;
			case 133:
				initSeed = 121; break;
			case 134:
				initSeed = 57; break;
			case 135:
				initSeed = 113; break;
			case 136:
				initSeed = 215; break;
			case 137:
				initSeed = 179; break;
			case 138:
				initSeed = 196; break;
			case 139:
				initSeed = 67; break;
			case 140:
				initSeed = 150; break;
			case 141:
				initSeed = 90; break;
			case 142:
				initSeed = 197; break;
			case 143:
				initSeed = 207; break;
			case 144:
				initSeed = 32; break;
			case 145:
				initSeed = 114; break;
			case 146:
				initSeed = 83; break;
			case 147:
				initSeed = 248; break;
			case 148:
				initSeed = 36; break;
			case 149:
				initSeed = 70; break;
			case 150:
				initSeed = 8; break;
			case 151:
				initSeed = 185; break;
			case 152:
				initSeed = 91; break;
			case 153:
				initSeed = 162; break;
			case 154:
				initSeed = 111; break;
			case 155:
				initSeed = 169; break;
			case 156:
				initSeed = 135; break;
			case 157:
				initSeed = 5; break;
			case 158:
				initSeed = 218; break;
			case 159:
				initSeed = 166; break;
			case 160:
				initSeed = 174; break;
			case 161:
				initSeed = 77; break;
			case 162:
				initSeed = 164; break;
			case 163:
				initSeed = 35; break;
			case 164:
				initSeed = 22; break;
			case 165:
				initSeed = 158; break;
			case 166:
				initSeed = 175; break;
			case 167:
				initSeed = 79; break;
			case 168:
				initSeed = 10; break;
			case 169:
				initSeed = 65; break;
			case 170:
				initSeed = 2; break;
			case 171:
				initSeed = 25; break;
			case 172:
				initSeed = 53; break;
			case 173:
				initSeed = 63; break;
			case 174:
				initSeed = 204; break;
			case 175:
				initSeed = 47; break;
			case 176:
				initSeed = 6; break;
			case 177:
				initSeed = 200; break;
			case 178:
				initSeed = 224; break;
			case 179:
				initSeed = 226; break;
			case 180:
				initSeed = 117; break;
			case 181:
				initSeed = 160; break;
			case 182:
				initSeed = 139; break;
			case 183:
				initSeed = 69; break;
			case 184:
				initSeed = 80; break;
			case 185:
				initSeed = 116; break;
			case 186:
				initSeed = 159; break;
			case 187:
				initSeed = 9; break;
			case 188:
				initSeed = 120; break;
			case 189:
				initSeed = 205; break;
			case 190:
				initSeed = 101; break;
			case 191:
				initSeed = 201; break;
			case 192:
				initSeed = 132; break;
			case 193:
				initSeed = 186; break;
			case 194:
				initSeed = 203; break;
			case 195:
				initSeed = 228; break;
			case 196:
				initSeed = 136; break;
			case 197:
				initSeed = 227; break;
			case 198:
				initSeed = 28; break;
			case 199:
				initSeed = 54; break;
			case 200:
				initSeed = 74; break;
			case 201:
				initSeed = 14; break;
			case 202:
				initSeed = 43; break;
			case 203:
				initSeed = 161; break;
			case 204:
				initSeed = 210; break;
			case 205:
				initSeed = 4; break;
			case 206:
				initSeed = 12; break;
			case 207:
				initSeed = 206; break;
			case 208:
				initSeed = 119; break;
			case 209:
				initSeed = 19; break;
			case 210:
				initSeed = 58; break;
			case 211:
				initSeed = 52; break;
			case 212:
				initSeed = 102; break;
			case 213:
				initSeed = 60; break;
			case 214:
				initSeed = 253; break;
			case 215:
				initSeed = 252; break;
			case 216:
				initSeed = 125; break;
			case 217:
				initSeed = 104; break;
			case 218:
				initSeed = 75; break;
			case 219:
				initSeed = 148; break;
			case 220:
				initSeed = 98; break;
			case 221:
				initSeed = 225; break;
			case 222:
				initSeed = 240; break;
			case 223:
				initSeed = 254; break;
			case 224:
				initSeed = 249; break;
			case 225:
				initSeed = 23; break;
			case 226:
				initSeed = 173; break;
			case 227:
				initSeed = 96; break;
			case 228:
				initSeed = 56; break;
			case 229:
				initSeed = 62; break;
			case 230:
				initSeed = 217; break;
			case 231:
				initSeed = 112; break;
			case 232:
				initSeed = 170; break;
			case 233:
				initSeed = 232; break;
			case 234:
				initSeed = 85; break;
			case 235:
				initSeed = 202; break;
			case 236:
				initSeed = 11; break;
			case 237:
				initSeed = 143; break;
			case 238:
				initSeed = 89; break;
			case 239:
				initSeed = 66; break;
			case 240:
				initSeed = 243; break;
			case 241:
				initSeed = 230; break;
			case 242:
				initSeed = 209; break;
			case 243:
				initSeed = 39; break;
			case 244:
				initSeed = 172; break;
			case 245:
				initSeed = 92; break;
			case 246:
				initSeed = 142; break;
			case 247:
				initSeed = 20; break;
			case 248:
				initSeed = 237; break;
			case 249:
				initSeed = 33; break;
			case 250:
				initSeed = 137; break;
			case 251:
				initSeed = 146; break;
			case 252:
				initSeed = 3; break;
			case 253:
				initSeed = 154; break;
			case 254:
				initSeed = 78; break;
			default:
				initSeed = 144;
			}
			int maskedInt = 0;
			int outKey = ((maskedInt=((param2 ^ param3) & 0xffff) ) & 0xff ) - initSeed;
			if ((outKey)<0)
				outKey+=256;
			initSeed = ((maskedInt >>> 8 ) & 0xff )  - initSeed;
			if ((initSeed)<0)
				initSeed+=256;
			for (int i = 0; i < finalSet.length;i++) {
				if ( (i % 2)==0 ) {
					finalSet[i] = (char)(finalSet[i] ^ outKey );
					outKey = (((outKey >>> 3) | (outKey << 5)) ^ finalSet[i]) & 0xff;
				} else {
					finalSet[i] = (char)(finalSet[i] ^ initSeed);
					initSeed = (((initSeed >>> 3) | (initSeed << 5)) ^ finalSet[i]) & 0xff;
				}
			}
			retval = new String(finalSet).intern();
			decodedNames[rndNmbr] =  retval;
		}
		return retval;
	}

}
