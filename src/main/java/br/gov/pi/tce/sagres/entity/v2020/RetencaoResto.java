package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.Somar;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Range;

/**
 * Retenção sobre pagamento (ou estorno de pagamento) de resto a pagar.
 */
@Entity
@Table(name = "RetencaoResto", schema = "TCE")
public class RetencaoResto extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_RetencaoRestos", nullable = false)
    private Integer idRetencaoRestos;

    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    @JoinColumn(name = "id_PagamentosRestos", referencedColumnName = "id_PagamentosRestos")
    @ManyToOne(fetch = FetchType.LAZY)
    private PagamentoResto pagamentoResto;

    @JoinColumn(name = "id_PagamentoRestoEstorno", referencedColumnName = "id_PagamentoRestoEstorno")
    @ManyToOne(fetch = FetchType.LAZY)
    private PagamentoRestoEstorno pagamentoRestoEstorno;

    @NotNull(message = "O tipo de retenção é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoRetencao", referencedColumnName = "id_TipoRetencao", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private TipoRetencao tipoRetencao;

    @NotNull(message = "O tipo do lançamento da retenção é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoRetencaoLancada", referencedColumnName = "id_TipoRetencaoLancada", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private TipoRetencaoLancada tipoRetencaoLancada;

    @NotNull(message = "O valor da retenção é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Retencao", nullable = false, precision = 23, scale = 2)
    @Somar
    private BigDecimal valorRetencao;

    @Column(name = "nu_Chave", length = 60)
    private String numeroChave;

    public RetencaoResto() {
    }

    public RetencaoResto(Integer idRetencaoRestos) {
        this.idRetencaoRestos = idRetencaoRestos;
    }

    public Integer getIdRetencaoRestos() {
        return idRetencaoRestos;
    }

    public void setIdRetencaoRestos(Integer idRetencaoRestos) {
        this.idRetencaoRestos = idRetencaoRestos;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Short anoReferencia) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = anoReferencia;
        changeSupport.firePropertyChange("anoReferencia", oldValue, anoReferencia);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short mesReferencia) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = mesReferencia;
        changeSupport.firePropertyChange("mesReferencia", oldValue, mesReferencia);
    }

    public PagamentoResto getPagamentoResto() {
        return pagamentoResto;
    }

    public void setPagamentoResto(PagamentoResto pagamentoResto) {
        PagamentoResto oldValue = this.pagamentoResto;
        this.pagamentoResto = pagamentoResto;
        changeSupport.firePropertyChange("pagamentoResto", oldValue, pagamentoResto);
    }

    public PagamentoRestoEstorno getPagamentoRestoEstorno() {
        return pagamentoRestoEstorno;
    }

    public void setPagamentoRestoEstorno(PagamentoRestoEstorno pagamentoRestoEstorno) {
        PagamentoRestoEstorno oldValue = this.pagamentoRestoEstorno;
        this.pagamentoRestoEstorno = pagamentoRestoEstorno;
        changeSupport.firePropertyChange("pagamentoRestoEstorno", oldValue, pagamentoRestoEstorno);
    }

    public TipoRetencao getTipoRetencao() {
        return tipoRetencao;
    }

    public void setTipoRetencao(TipoRetencao tipoRetencao) {
        TipoRetencao oldValue = this.tipoRetencao;
        this.tipoRetencao = tipoRetencao;
        changeSupport.firePropertyChange("tipoRetencao", oldValue, tipoRetencao);
    }

    public TipoRetencaoLancada getTipoRetencaoLancada() {
        return tipoRetencaoLancada;
    }

    public void setTipoRetencaoLancada(TipoRetencaoLancada tipoRetencaoLancada) {
        TipoRetencaoLancada oldValue = this.tipoRetencaoLancada;
        this.tipoRetencaoLancada = tipoRetencaoLancada;
        changeSupport.firePropertyChange("tipoRetencaoLancada", oldValue, tipoRetencaoLancada);
    }

    public BigDecimal getValorRetencao() {
        return valorRetencao;
    }

    public void setValorRetencao(BigDecimal valorRetencao) {
        BigDecimal oldValue = this.valorRetencao;
        this.valorRetencao = valorRetencao;
        changeSupport.firePropertyChange("valorRetencao", oldValue, valorRetencao);
    }

    public String getNumeroChave() {
        return numeroChave;
    }

    public void setNumeroChave(String numeroChave) {
        String oldValue = this.numeroChave;
        this.numeroChave = numeroChave;
        changeSupport.firePropertyChange("numeroChave", oldValue, numeroChave);
    }

    @Override
    public int hashCode() {
        return (getIdRetencaoRestos() != null ? getIdRetencaoRestos().hashCode() : 0);
    }

    // Iguais quando têm o mesmo id (instâncias novas, sem id, só são iguais a si mesmas)
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RetencaoResto)) {
            return false;
        }
        RetencaoResto other = (RetencaoResto) object;
        return this.getIdRetencaoRestos() != null && this.getIdRetencaoRestos().equals(other.getIdRetencaoRestos());
    }

    @Override
    public String toString() {
        if (getPagamentoResto() != null) {
            return "Ref. ao pagamento de resto: " + getPagamentoResto().toString();
        }
        return "Ref. ao estorno do pagamento de resto: " + getPagamentoRestoEstorno();
    }
}
