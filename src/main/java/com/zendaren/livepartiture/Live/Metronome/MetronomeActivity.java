package com.zendaren.livepartiture.Live.Metronome;

import androidx.appcompat.app.AppCompatActivity;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.world.partiturelive3.R;
import com.zendaren.livepartiture.Live.Metronome.views.ColorTheme;
import com.zendaren.livepartiture.Live.Metronome.views.ThemesView;
import com.zendaren.livepartiture.Live.Metronome.views.TicksView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Metronome screen, opened by MainActivity.openMetronome(). Start/stop beats time at the tempo of
 * the bar, each beat playing the tick chosen in the TicksView; the ThemesView colours the screen.
 */
public class MetronomeActivity extends AppCompatActivity implements TicksView.Listener, ThemesView.Listener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, Runnable {

    /** Tick sounds, in the order of the rows of R.array.metronome_ticks. */
    static final int[] TICK_SOUNDS = {R.raw.metronome_click, R.raw.metronome_wood, R.raw.metronome_beep};
    /** Beats per minute at the bar's left end; the bar adds its progress. */
    static final int MIN_TEMPO = 40;

    final Handler handler = new Handler(Looper.getMainLooper());
    final CompositeDisposable disposables = new CompositeDisposable();
    SoundPool soundPool;
    int[] soundIds = new int[TICK_SOUNDS.length];
    int tick;
    int tempo = 120;
    boolean running;
    TextView tempoText;
    Button startStop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metronome);
        ThemesView.themes[0].apply(this);

        soundPool = new SoundPool.Builder().setMaxStreams(2).build();
        for (int i = 0; i < TICK_SOUNDS.length; i++) {
            soundIds[i] = soundPool.load(this, TICK_SOUNDS[i], 1);
        }
        ((TicksView) findViewById(R.id.ticks)).setListener(this);
        ((ThemesView) findViewById(R.id.themes)).setListener(this);

        tempoText = findViewById(R.id.tempo);
        SeekBar tempoBar = findViewById(R.id.tempo_bar);
        tempoBar.setProgress(tempo - MIN_TEMPO);
        tempoBar.setOnSeekBarChangeListener(this);
        tempoText.setText(getString(R.string.metronome_tempo, tempo));
        startStop = findViewById(R.id.start_stop);
        startStop.setOnClickListener(this);

        View root = findViewById(R.id.metronome_root);
        disposables.add(ColorTheme.windowColors.subscribe(new WindowColorConsumer(root)));
        disposables.add(ColorTheme.textColors.subscribe(new TempoTextColorConsumer(tempoText)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        setRunning(false);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        soundPool.release();
        super.onDestroy();
    }

    /** Start/stop button. */
    @Override
    public void onClick(View view) {
        setRunning(!running);
    }

    void setRunning(boolean run) {
        running = run;
        handler.removeCallbacks(this);
        if (run) {
            handler.post(this);
        }
        startStop.setText(run ? R.string.metronome_stop : R.string.metronome_start);
    }

    /** One beat: plays the chosen tick and schedules the next beat. */
    @Override
    public void run() {
        soundPool.play(soundIds[tick], 1f, 1f, 1, 0, 1f);
        handler.postDelayed(this, 60000 / tempo);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        tempo = MIN_TEMPO + progress;
        tempoText.setText(getString(R.string.metronome_tempo, tempo));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onTickSelected(int index) {
        tick = index;
    }

    /** Nothing on this screen follows the highlighted tick's colour. */
    @Override
    public void onTextColorChanged(int color) {
    }

    /** The theme is already applied to the colour streams when this is called. */
    @Override
    public void onThemeSelected(int index) {
    }
}
