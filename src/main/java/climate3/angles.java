/*
 * Computes sun position for one latitude and one surface orientation: calc sets altitude, bearing,
 * sunrise, sunset and the incidence angle on the surface, and the getters return those from the
 * most recent calc. Before any calc they read as zero, and a day below 1 leaves earlier results in
 * place.
 */
package climate3;

public class angles
{
   float          alt;        //# altitude angle (degrees)
   float          bear;       //# bearing angle (degrees)
   float          sunris;     //# sunrise time (hours)
   float          sunset;     //# sunset time (hours)
   float          PI180   = (float)Math.PI / 180.f;
   /**
    * Tilt and facing are in degrees; the one-argument constructor keeps the defaults of 90 and 0.
    */
   float          tiltt = 90.f;     // surface tilt angle of surface
   float          facinx = 0.0f;

   float          anginc;     //# surface incidence angle (degrees)
   float          latrad;     //# latitude (radians)
   int            m_day[] = {31,28,31,30,31,30,31,31,30,31,30,31};
   public angles( float latitude) {
      latrad = latitude * PI180;
   }
   
   public angles( float latitude, float tiltangle, float facingangle ){
      latrad = latitude * PI180;
      tiltt = tiltangle;
      facinx = facingangle;
   }

   public void calc( int month, int day, float hour ){
   // calculate sun angles and surface incidence

      if ( day < 1 )
         return;
      float          season,
                     sunrad,
                     decl,
                     hourad,
                     decrad,
                     facrad,
                     tilrad,
                     cosinc,
                     coszen,
                     cosalt,
                     cosris;

      float          aa,
                     bb,
                     cc,
                     dd,
                     ee,
                     ff,
                     gg,
                     hh,
                     pp,
                     qq,
                     tt;

      // Year angle with the 21st of each month as reference: June 21 gives π, cosine -1 and
      // declination 23.45; December 21 gives 2π and -23.45.
      season = ( (float) month + (float) ( day - 21 ) / (float)m_day[month - 1] ) /
               12.f *
               2.f * (float)Math.PI;

      tt = (float)Math.cos( season );
      decl = -23.45f * tt; //# sun declination (degrees)
      // Each hour away from noon adds 15 degrees: hour 12 gives 0, hour 18 gives π/2.
      hourad = ( hour - 12.f ) /
               12.f *
               (float) Math.PI; //# solar hour angle(radians)
      decrad = decl * PI180; //# sun declination (radians)
      facrad = facinx * PI180; //# surface facing angle(radians)
      tilrad = tiltt * PI180; //# surface tilt angle (radians)
      aa     = (float)Math.cos( decrad );
      bb     = (float)Math.sin( hourad );
      cc     = (float)Math.cos( latrad );
      dd     = (float)Math.sin( facrad );
      ee     = (float)Math.sin( decrad );
      ff     = (float)Math.cos( facrad );
      gg     = (float)Math.sin( latrad );
      hh     = (float)Math.cos( hourad );
      pp     = (float)Math.sin( tilrad );
      qq     = (float)Math.cos( tilrad );
      cosinc = ee * gg * qq - ee * cc * pp * ff + aa * cc * qq * hh +
               aa * gg * pp * ff * hh + aa * pp * dd * bb;

      // Rounding can push a cosine slightly past ±1; dividing its size by itself keeps the sign
      // and clamps it, so acos does not return NaN.
      if ( Math.abs( cosinc ) > 1. )
         cosinc = Math.abs( cosinc ) / cosinc;
      anginc = (float) Math.acos( cosinc ) / PI180;

      // altitud angle
      coszen = ee * gg + aa * cc * hh;
      if ( Math.abs( coszen ) > 1. )
         coszen = Math.abs( coszen ) / coszen;
      // cosalt is taken before the altitude is clamped at zero, so the bearing below still uses
      // the true angle.
      alt = (float)( Math.PI / 2. - Math.acos( coszen ) );
      cosalt = (float) Math.cos( alt );
      alt = alt / PI180;
      if ( alt < 0.f )
         alt = 0.f;

      //#sunrise sunset
      if ( Math.abs( cc ) < 1.e-06 )
         cc = (float) ( 1.e-06 * ( Math.abs( cc ) / cc ) );
      // This is -tan(latitude)·tan(declination); past ±1 the sun never sets or never rises that
      // day, and the choice between 0 to 24 and 0 to 0 follows the hemisphere and whether the
      // month is May to September.
      cosris = - ( gg * ee ) / ( cc * aa );
      if ( Math.abs( cosris ) > 1.0 ){
         if ( latrad > 0 ){
            if ( month > 4 && month < 10 ){
               sunris = 0;
               sunset = 24;
            }
            else{
               sunris = 0;
               sunset = 0;
            }
         }
         else if ( latrad < 0 ){
            if ( month > 4 && month < 10 ){
               sunris = 0;
               sunset = 0;
            }
            else{
               sunris = 0;
               sunset = 24;
            }
         }
      }
      else{
         sunrad = (float) Math.acos( cosris ) / PI180;
         sunris = sunrad;
         sunset = - sunrad;
         // Hours run 15 degrees apart from noon: a half-day angle of 90 gives sunrise at 6 and
         // sunset at 18.
         sunris = ( 180.f - sunris ) / 15.f;
         sunset = ( 180.f - sunset ) / 15.f;
      }

      //# bearing
      if ( Math.abs( cosalt ) < 1.e-06 )
         cosalt = (float) ( 1.e-06 * ( Math.abs( cosalt ) / cosalt ) );
      float cosb = ( hh * gg * aa - ee * cc ) / cosalt;
      if ( Math.abs( cosb ) > 1. )
         cosb = Math.abs( cosb ) / cosb;
      bear = (float) Math.acos( cosb ) / PI180;

      // The bearing is 0 at noon and 180 at hour 24, and morning hours are made negative so east
      // and west differ in sign.
      if ( hour == 12 )
         bear = 0.f;
      if ( hour == 24 )
         bear = 180.f;
      if ( hour < 12 )
         bear = - bear;
   }
   public float getBearing() {
      return bear;
   }
   public float getAlt() {
      return alt;
   }
   public float getAngInc() {
   return anginc;
   }
   public float getSunris() {
      return sunris;
   }
   public float getSunset() {
      return sunset;
   }

}
